/*
 * Feeds one page of replies for a thread into the reply fragment. A null page goes down the
 * failure path, which shows a toast and finishes loading as failed. Otherwise the footer is shown
 * for a non-empty page, the page is appended together with the server's total size, and the jump
 * button may be revealed depending on the list's scroll position.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class ReplyListResponseHandler extends GsonHttpResponseHandler {

    final ReplyFragment fragment;
    /**
     * Thread id captured when the request was made, passed on with the page to appendData.
     */
    final long threadId;

    ReplyListResponseHandler(ReplyFragment fragment, Type type, long threadId) {

        super(type);
        this.fragment = fragment;
        this.threadId = threadId;
    }

    @Override
    public void onFailure(Throwable error, Object errorResponse) {

        handleFailure(error, (ThreadReplies) errorResponse);
    }

    @Override
    public void onSuccess(Object response) {

        handleSuccess((ThreadReplies) response);
    }

    public void handleFailure(Throwable error, ThreadReplies errorResponse) {

        ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.get_reply_list_failed);
        fragment.finishLoadData(false);
    }

    public void handleSuccess(ThreadReplies response) {

        // A null body is handled as a failure, with null for both the error and the body.
        if (response == null) {
            handleFailure(null, null);
            return;
        }


        if (response != null && response.size() > 0) {
            fragment.footerView6.setVisibility(View.VISIBLE);
        }
        // totalSize is the server's count for the whole thread, not the size of this page.
        fragment.appendData(response.totalSize, response.getThreadReplies(), threadId);

        // Compares the index of the last visible row with the adapter's item count.
        if (fragment.listView.getLastVisiblePosition() < fragment.getAdapter().getCount()) {
            fragment.jumpButton.setVisibility(View.VISIBLE);
        }
    }
}
