/*
 * Stores the user group fetched for the reply fragment and notifies the adapter so the list
 * redraws with it. Failure shows the reply-list failure toast and finishes loading as failed, the
 * same path as the thread and reply handlers use.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class UserGroupResponseHandler extends GsonHttpResponseHandler {

    final ReplyFragment fragment;

    UserGroupResponseHandler(ReplyFragment fragment, Type type) {

        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error, Object errorResponse) {

        handleFailure(error, (UserGroup) errorResponse);
    }

    @Override
    public void onSuccess(Object response) {

        handleSuccess((UserGroup) response);
    }

    public void handleFailure(Throwable error, UserGroup errorResponse) {

        ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.get_reply_list_failed);
        fragment.finishLoadData(false);
    }

    public void handleSuccess(UserGroup response) {


        fragment.group = response;
        // The adapter is notified only after the group is stored, so the redraw sees the new
        // value.
        fragment.getAdapter().notifyDataSetChanged();
    }
}
