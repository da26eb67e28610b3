/*
 * Handles the reply to a join-group request made before posting a reply, then posts the held reply
 * text once the user is in the group. Both success and a GROUP_USER_EXISTS failure count as
 * membership and call fragment.postReply(content). Any other failure only shows a toast.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

class JoinGroupResponseHandler extends GsonHttpResponseHandler {

    final ReplyFragment fragment;
    final String content;

    JoinGroupResponseHandler(ReplyFragment fragment, Type type, String content) {

        super(type);
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onFailure(Throwable error, Object errorResponse) {

        handleFailure(error, (List<UserGroup>) errorResponse);
    }

    @Override
    public void onSuccess(Object response) {

        handleSuccess((List<UserGroup>) response);
    }

    public void handleFailure(Throwable error, List<UserGroup> errorResponse) {


        // Loading is hidden before any branch, so every outcome clears it.
        fragment.hideLoading();
        if (error instanceof GCHttpResponseException) {
            String response = ((GCHttpResponseException) error).getResponseBody();
            if (!StringUtil.isEmptyOrNull(response)) {
                // The body is searched with contains, and the first code that matches decides the
                // toast.
                if (response.contains("INVALID_GROUPID")) {
                    ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.join_group_not_existing);
                    return;
                } else if (response.contains("INVALID_UID")) {
                    ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.mobile_not_login);
                    return;
                } else if (response.contains("GROUP_USER_EXISTS")) {
                    ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.join_message);
                    fragment.postReply(content);
                    return;
                }
            }
        }
        // Errors other than GCHttpResponseException, empty bodies and unknown codes all end here.
        ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.join_error);
    }

    public void handleSuccess(List<UserGroup> response) {


        fragment.hideLoading();
        ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.join_message);
        fragment.postReply(content);
    }
}
