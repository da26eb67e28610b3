/*
 * Marker type for list elements; it adds nothing beyond Serializable and serves as the bound on
 * IList's element type.
 */
package com.eldatro.gamecenter.model;

import java.io.Serializable;

public interface IItem extends Serializable {
}
