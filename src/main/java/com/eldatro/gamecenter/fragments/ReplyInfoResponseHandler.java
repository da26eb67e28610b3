/*
 * Loads a single reply as the head of a reply page. On success the reply and its thread and group
 * ids are stored on the fragment, the next page of replies is requested and the header is bound.
 * On failure a toast is shown and loading finishes as unsuccessful.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class ReplyInfoResponseHandler extends GsonHttpResponseHandler {

    final ReplyFragment fragment;

    ReplyInfoResponseHandler(ReplyFragment fragment, Type type) {

        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error, Object errorResponse) {

        handleFailure(error, (ThreadReply) errorResponse);
    }

    @Override
    public void onSuccess(Object response) {

        handleSuccess((ThreadReply) response);
    }

    public void handleFailure(Throwable error, ThreadReply errorResponse) {

        ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.get_reply_list_failed);
        fragment.finishLoadData(false);
    }

    public void handleSuccess(ThreadReply response) {


        fragment.reply = response;
        // The thread and group ids are taken from the reply and stored before loadNextPageIfIdle
        // runs.
        fragment.threadId = fragment.reply.getThread_id();
        fragment.groupId = fragment.reply.getGroup_id();
        fragment.loadNextPageIfIdle();

        fragment.getLoadedCount();
        // The header is bound last, after the page request has been triggered.
        fragment.headerAdapter.bindData(fragment.reply);
    }
}
