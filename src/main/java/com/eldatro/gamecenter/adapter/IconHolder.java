/*
 * Keeps the image view of one icon item for reuse.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;

/**
 * 图标Holder
 */
class IconHolder {
 ImageView image;
};
