/*
 * Keeps the image, title and container views of one pager page.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * XML View的Holder
 */
class PagerItemHolder {
	ImageView image;
	TextView titleText;
	View container;
};
