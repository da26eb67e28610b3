/*
 * Appends one page of photos to the pager's adapter and updates its paging flags. A non-empty page
 * is added, the adapter is notified and hasMore is set to true. A null or empty page sets hasMore
 * to false. Both outcomes clear loading so another page can be requested.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.person.PhotoList;

import java.lang.reflect.Type;

class PhotoListResponseHandler extends GsonHttpResponseHandler {

    final PhotoPagerFragment$PhotoAdapter adapter;

    PhotoListResponseHandler(PhotoPagerFragment$PhotoAdapter adapter, Type type) {

        super(type);
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Throwable error, Object errorResponse) {

        handleFailure(error, (PhotoList) errorResponse);
    }

    @Override
    public void onSuccess(Object response) {

        handleSuccess((PhotoList) response);
    }

    public void handleFailure(Throwable error, PhotoList errorResponse) {

        // Failure only clears loading; photos and hasMore keep their values.
        adapter.loading = false;
    }

    public void handleSuccess(PhotoList response) {

        if (response != null && response.getList() != null
                && response.getList().size() > 0) {
            adapter.photos.addAll(response.getList());
            adapter.notifyDataSetChanged();
            adapter.hasMore = true;
        } else {
            adapter.hasMore = false;
        }
        adapter.loading = false;
    }
}
