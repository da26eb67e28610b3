/*
 * Keeps a placeholder thumbnail, logo and badge images, and a title for one item view.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

/**
 * 自定义View的Holder
 *
 */
class PlaceHolderViewHolder
{
    PlaceHolderImageview thumbnail;

    ImageView logoImage;
    ImageView badgeImage;

    TextView titleText;
}
