/*
 * Empty item type that fits the shared list model through IItem.
 */
package com.eldatro.gamecenter.model.person;

import com.eldatro.gamecenter.model.IItem;

public class Favorite implements IItem {
}
