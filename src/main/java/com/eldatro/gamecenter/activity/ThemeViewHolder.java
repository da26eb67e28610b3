/*
 * Shows one theme's small image in a list cell. When the cell is tapped, it returns the theme's id
 * and full image url to the caller as an OK result and closes the hosting activity. bindData must
 * run before a tap, because the click reads the bound theme.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.model.person.Theme;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.RoundImageView;

class ThemeViewHolder extends AutomaticViewHolder implements View.OnClickListener {

    final PersonThemeListActivity.PersonThemeListFragment fragment;

    public ThemeViewHolder(PersonThemeListActivity.PersonThemeListFragment fragment, View rootView) {
        super(rootView);
        this.fragment = fragment;
        rootView.setOnClickListener(this);
    }

    @AutomaticViewHolder.Res private RoundImageView img;
    private Theme theme;

    void bindData(Theme theme) {
        this.theme = theme;
        img.setImageUrl(theme.getSmallUrl());
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("id", theme.getId());
        data.putExtra("url", theme.getUrl());
        fragment.getActivity().setResult(Activity.RESULT_OK, data);
        fragment.getActivity().finish();
    }
}
