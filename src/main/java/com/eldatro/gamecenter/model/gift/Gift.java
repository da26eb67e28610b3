package com.eldatro.gamecenter.model.gift;

import com.eldatro.gamecenter.model.IItem;

/**
 * One inventory item of the "items" list. No field is read by the app yet; it exists so Gifts can
 * hold it as an IItem.
 */
public class Gift implements IItem {
}
