/*
 * Keeps a title and the left and right image views of one item.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文字和图片的Holder
 */
class TextImageHolder {
	TextView titleText;
	ImageView leftImage;
	ImageView rightImage;
};
