/*
 * Handles the result of posting a reply to a reply from TopicReplyHolder.reply, and keeps the
 * server answer as a raw string. On success it toasts, raises the replied-to reply's count by one
 * and reloads its first sub-replies. On failure it maps known codes in the body to messages. For
 * NO_PERMISSION it offers a dialog whose button joins the group and then sends the same text
 * again. Every path hides the loading indicator first.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class ReplyResponseHandler extends GsonHttpResponseHandler {
    final TopicReplyHolder holder;
    final String                 content;
    final ThreadReply            repliedTo;
    
    ReplyResponseHandler(TopicReplyHolder holder, Type type, String content) {
        super(type);
        this.holder = holder;
        this.content = content;
        // The replied-to reply is taken from the holder now, so a rebind before the response
        // arrives does not redirect the count update.
        this.repliedTo = holder.threadReply;
    }
    
    @Override
    public void onFailure(Throwable error, Object responseString) {
        handleFailure(error, (String) responseString);
    }
    @Override
    public void onSuccess(Object response) {
        handleSuccess((String) response);
    }
    public void handleSuccess(String response) {
        holder.fragment.hideLoading();
        ToastUtil.toastMessage(holder.fragment.getActivity(),
        holder.fragment.getString(R.string.lbl_reply_ok));
        // The count is raised locally before the reload. For example, a count of 2 becomes 3, so
        // once the list is redrawn bindData shows the read-more footer with 1 more.
        repliedTo.setReply_count(repliedTo.getReply_count() + 1);
        holder.loadReplyReplies(repliedTo);
        
    }
    
    public void handleFailure(Throwable error, String responseString) {
        holder.fragment.hideLoading();
        // Codes are matched case-insensitively against the whole body. An empty or null body gets
        // the generic reply-failed text, and any unmatched body falls through to the load-failed
        // text.
        if (StringUtil.isEmptyOrNull(responseString)) {
            ToastUtil.toastMessage(holder.fragment.getActivity(),
                             holder.fragment.getString(R.string.lbl_reply_failed));
        } else if (responseString.equalsIgnoreCase("INVALID_USERID")) {
            ToastUtil.toastMessage(holder.fragment.getActivity(),
                            holder.fragment.getString(R.string.lbl_reply_error_invalid_uid));
        } else if (responseString.equalsIgnoreCase("EXCEED_RATE_LIMIT")) {
            ToastUtil.toastMessage(holder.fragment.getActivity(),
                            holder.fragment.getString(R.string.lbl_reply_error_exceed_limit));
        } else if (responseString.equalsIgnoreCase("INVALID_GROUPID")) {
            ToastUtil.toastMessage(holder.fragment.getActivity(),
                            holder.fragment.getString(R.string.lbl_reply_error_invalid_groupid));
        } else if (responseString.equalsIgnoreCase("INVALID_SCREEN")) {
            ToastUtil.toastMessage(holder.fragment.getActivity(),
                            holder.fragment.getString(R.string.lbl_reply_error_invalid_screen));
        } else if (responseString.equalsIgnoreCase("TIMEOUT")) {
            ToastUtil.toastMessage(holder.fragment.getActivity(),
                            holder.fragment.getString(R.string.lbl_reply_error_timeout));
        } else if (responseString.equalsIgnoreCase("USER_DISABLED")) {
            ToastUtil.toastMessage(holder.fragment.getActivity(),
                            holder.fragment.getString(R.string.lbl_refresh_group_error_forbidden));
        } else if (responseString.equalsIgnoreCase("NO_PERMISSION")) {
            // Non-members get a join prompt. Its button joins the group through
            // JoinGroupRetryListener, and a successful join resends the text.
            DialogUtil.showMessageByDialog(holder.fragment.getActivity(),
                    null, holder.fragment.getString(R.string.lbl_is_not_group_user_join),
                    new JoinGroupRetryListener(this),
                    null);
        } else {
            ToastUtil.toastMessage(holder.fragment.getActivity(),
                            holder.fragment.getString(R.string.lbl_load_data_failed));
        }
    }

}
