/*
 * Sends the reply again once a login completes. A failed or cancelled login does nothing, so the
 * reply stays unsent.
 */
package com.alsatec.gchelper.common;

import com.eldatro.gamecenter.account.AccountInfoUtil;

class LoginRefreshCallback implements AccountInfoUtil.LoginCallback {
    final CommonReplyFragment fragment;

    LoginRefreshCallback(CommonReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.submitReply();
    }

    @Override
    public void onFailed(String result) {

    }

    @Override
    public void onCancel() {

    }
}
