/*
 * Finishes a group join started by TopicReplyHolder.joinGroup, then sends the pending reply text
 * through TopicReplyHolder.reply. Success toasts that the user is in the group before resending.
 * Failures are mapped from the error body. Every path hides the loading indicator first, and reply
 * shows it again for the resend.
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

class TopicReplyJoinGroupResponseHandler extends GsonHttpResponseHandler {
    final TopicReplyHolder holder;
    final String                 content;
    
    TopicReplyJoinGroupResponseHandler(TopicReplyHolder holder, Type type, String content) {
        super(type);
        this.holder = holder;
        this.content = content;
    }
    
    @Override
    public void onFailure(Throwable error, Object response) {
        // Raw List casts suffice because the parsed type comes from the TypeToken given at
        // construction. Neither path reads the response list.
        handleFailure(error, (List) response);
    }
    @Override
    public void onSuccess(Object response) {
        handleSuccess((List) response);
    }
    
    public void handleSuccess(List<UserGroup> response) {
        holder.fragment.hideLoading();
        ToastUtil.toastMessageWithId(holder.fragment.getActivity(), R.string.lbl_group_user_exists);
        holder.reply(content);
    }
    
    /**
     * The body is searched by substring, so a code anywhere in the JSON matches. Only
     * GCHttpResponseException carries a body. Other errors and unmatched codes fall through to
     * join-failed. GROUP_USER_EXISTS toasts and resends the saved text.
     */
    public void handleFailure(Throwable error, List<UserGroup> response) {
        holder.fragment.hideLoading();
        if (error instanceof GCHttpResponseException) {
            String json = ((GCHttpResponseException) error).getResponseBody();
            if (StringUtil.isEmptyOrNull(json) == false) {
                // Checks run in order, so a body containing INVALID_GROUPID together with another
                // code reports the invalid group.
                if (json.contains("INVALID_GROUPID")) {
                    ToastUtil.toastMessageWithId(holder.fragment.getActivity(), R.string.lbl_join_group_invalid_group);
                    return;
                } else if (json.contains("INVALID_UID")) {
                    ToastUtil.toastMessageWithId(holder.fragment.getActivity(), R.string.lbl_join_group_invalid_uid);
                    return;
                }else if (json.contains("GROUP_USER_EXISTS")) {
                	ToastUtil.toastMessageWithId(holder.fragment.getActivity(), R.string.lbl_group_user_exists);
                	holder.reply(content);
                	return;
                }
            }
        }
        ToastUtil.toastMessageWithId(holder.fragment.getActivity(), R.string.lbl_join_group_failed);
    }

}
