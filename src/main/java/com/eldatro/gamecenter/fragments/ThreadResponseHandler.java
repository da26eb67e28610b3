/*
 * Stores the thread fetched for the reply fragment, then calls getCurrentPageIndex. Failure takes
 * the same reply-list path as the other reply handlers: a toast and finishLoadData(false).
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class ThreadResponseHandler extends GsonHttpResponseHandler {

    final ReplyFragment fragment;

    ThreadResponseHandler(ReplyFragment fragment, Type type) {

        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error, Object errorResponse) {

        handleFailure(error, (Thread) errorResponse);
    }

    @Override
    public void onSuccess(Object response) {

        handleSuccess((Thread) response);
    }

    public void handleFailure(Throwable error, Thread errorResponse) {

        ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.get_reply_list_failed);
        fragment.finishLoadData(false);
    }

    public void handleSuccess(Thread response) {


        // The thread is stored before getCurrentPageIndex is called.
        fragment.thread = response;
        fragment.getCurrentPageIndex();
    }
}
