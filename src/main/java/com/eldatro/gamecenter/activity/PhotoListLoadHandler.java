/*
 * Feeds a loaded photo page into the photo list fragment. On success the items are added to the
 * fragment's own photos list and also passed to appendData, along with the request time captured
 * when the load began. On failure the fragment is told that the load ended unsuccessfully.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.person.PhotoList;

import java.lang.reflect.Type;

class PhotoListLoadHandler extends GsonHttpResponseHandler<PhotoList> {
    private final PhotoListActivity.PhotoListFragment fragment;
    private final long requestTime;

    PhotoListLoadHandler(PhotoListActivity.PhotoListFragment fragment,
            Type type, long requestTime) {
        super(type);
        this.fragment = fragment;
        this.requestTime = requestTime;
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
        fragment.finishLoadData(false);
    }

    public void handleLoadSuccess(PhotoList photoList) {
        // A null list skips the copy into photos but is still handed to appendData.
        if (photoList.getList() != null) {
            fragment.photos.addAll(photoList.getList());
        }

        fragment.appendData(0,
                photoList.getList(), requestTime);
    }
}
