/*
 * Handles one loaded page of photos for the grid. A non-empty result is appended to the activity's
 * photo list and the adapter is refreshed; an empty or missing list sets hasMore to false. Both
 * success and failure clear the activity's loading flag, and a failure leaves hasMore unchanged.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.person.PhotoList;

import java.lang.reflect.Type;

class PhotoGridLoadHandler extends GsonHttpResponseHandler<PhotoList> {
    final PhotoGridActivity activity;

    PhotoGridLoadHandler(PhotoGridActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, PhotoList photoList) {
        handleLoadError(error, photoList);
    }

    @Override
    public void onSuccess(PhotoList photoList) {
        handleLoadSuccess(photoList);
    }

    public void handleLoadError(Throwable e, PhotoList photoList) {
        activity.loading = false;
    }

    public void handleLoadSuccess(PhotoList photoList) {
        if (photoList != null && photoList.getList() != null && photoList.getList().size() > 0) {
            activity.photos.addAll(photoList.getList());
            activity.adapter.notifyDataSetChanged();
            activity.hasMore = true;
        } else {
            activity.hasMore = false;
        }
        activity.loading = false;
    }
}
