/*
 * Handles the reply to a group-join request made for a CommonReplyFragment. The library's untyped
 * onSuccess and onFailure callbacks cast the parsed body to a list of UserGroup and pass it to the
 * typed handlers. On success the returned groups are saved locally under the current uid and the
 * pending reply is submitted. A failure is turned into a toast by searching the error response
 * body for known codes, and the already-a-member code also submits the reply.
 */
package com.alsatec.gchelper.common;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;
import java.util.List;

class GroupJoinResponseHandler extends GsonHttpResponseHandler {
    final CommonReplyFragment fragment;

    GroupJoinResponseHandler(CommonReplyFragment fragment, Type type) {
        super(type);

        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable arg0, Object arg1) {
        handleJoinFailure(arg0, (List<UserGroup>) arg1);
    }

    @Override
    public void onSuccess(Object arg0) {
        handleJoinSuccess((List<UserGroup>) arg0);;
    }

    public void handleJoinFailure(Throwable arg0, List<UserGroup> arg1) {
        if(arg0 instanceof GCHttpResponseException) {
            String responseBody = ((GCHttpResponseException) arg0).getResponseBody();

            if(!StringUtil.isEmptyOrNull(responseBody)) {
                // Codes are found with contains, so they may sit anywhere in the body, and the
                // first branch that matches wins.
                if(responseBody.contains("INVALID_GROUPID")) {
                    ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.group_join_notexist);

                    return;
                } else if(responseBody.contains("INVALID_UID")) {
                    ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.group_join_needlogin);

                    return;
                } else if(responseBody.contains("GROUP_USER_EXISTS")) {
                    ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.group_already_joined);
                    // Being a member already counts as a successful join, so the waiting reply is
                    // sent just as on success.
                    fragment.submitReply();

                    return;
                }
            }
        }

        // Reached for any non-GCHttpResponseException error, an empty body or an unrecognised
        // code.
        ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.group_join_failed);
    }

    public void handleJoinSuccess(List<UserGroup> groups) {
        ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.group_already_joined);
        // The groups are stored before submitReply runs, so the local copy already lists the
        // joined group when the reply is sent.
        AppContent.getInstance().getMyCirclesSqlite().insertCircles(AppContent.getInstance().getUid(), groups);

        fragment.submitReply();
    }
}
