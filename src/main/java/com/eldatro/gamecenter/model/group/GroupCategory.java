package com.eldatro.gamecenter.model.group;

import com.eldatro.gamecenter.model.IItem;

/**
 * One entry of the "categories" list. No field is read by the app yet; it exists so
 * GroupCategories can hold it as an IItem.
 */
public class GroupCategory implements IItem {
}
