/*
 * Keeps the placeholder image view of one recommendation page.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

class RecommendImageHolder {
    PlaceHolderImageview image;
};
