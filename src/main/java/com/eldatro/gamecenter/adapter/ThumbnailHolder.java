/*
 * Keeps the image view of one thumbnail item.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;

/**
 * 缩略图的Holder
 */
class ThumbnailHolder {
	ImageView image;
};
