/*
 * Resumes a reply after a login prompt. A successful login calls TopicReplyHolder.reply again with
 * the saved text. Failure or cancel only hides the loading indicator that reply showed before
 * asking for login.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.account.AccountInfoUtil.LoginCallback;
import com.eldatro.gamecenter.util.ToastUtil;

class ReplyLoginCallback implements LoginCallback {
    final TopicReplyHolder holder;
    final String              content;

    ReplyLoginCallback(TopicReplyHolder holder, String content) {
        this.holder = holder;
        this.content = content;
    }
    @Override
    public void onSuccess() {
        holder.reply(content);
    }
    @Override
    public void onFailed(String errorMessage) {
        ToastUtil.toastMessage(holder.fragment.getActivity(), errorMessage);
        holder.fragment.hideLoading();
    }
    @Override
    public void onCancel() {
        holder.fragment.hideLoading();
    }
}
