/*
 * Passes a loaded page of themes to the theme list fragment's appendData, together with the
 * request time captured when the load began. On failure it tells the fragment the load did not
 * succeed. Unlike the photo list handler, it keeps no copy of the items in a list of its own. The
 * reply object is read without a null check, so success requires a parsed ThemeList.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.person.ThemeList;

import java.lang.reflect.Type;

class ThemeListLoadHandler extends GsonHttpResponseHandler<ThemeList> {
    private final PersonThemeListActivity.PersonThemeListFragment fragment;
    private final long requestTime;

    ThemeListLoadHandler(PersonThemeListActivity.PersonThemeListFragment fragment,
            Type type, long requestTime) {
        super(type);
        this.fragment = fragment;
        this.requestTime = requestTime;
    }

    @Override
    public void onFailure(Throwable error, ThemeList themeList) {
        handleLoadError(error, themeList);
    }

    @Override
    public void onSuccess(ThemeList themeList) {
        handleLoadSuccess(themeList);
    }

    public void handleLoadError(Throwable e, ThemeList themeList) {
        fragment.finishLoadData(false);
    }

    public void handleLoadSuccess(ThemeList themeList) {
        fragment.appendData(0, themeList.getThemes(),
                requestTime);
    }
}
