/*
 * Keeps the image view of one picture item for reuse.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;

/**
 * 图片的Holder
 */
class ImageViewHolder {
	ImageView image;
};
