/*
 * Resumes a reply post after a login prompt: on success it posts the held text, and on failure it
 * shows the login message; failure and cancel both hide the fragment's loading indicator.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.account.AccountInfoUtil.LoginCallback;
import com.eldatro.gamecenter.util.ToastUtil;

class LoginRetryCallback implements LoginCallback {

    final ReplyFragment fragment;
    final String pendingContent;

    LoginRetryCallback(ReplyFragment fragment, String pendingContent) {

        this.fragment = fragment;
        this.pendingContent = pendingContent;
    }

    @Override
    public void onSuccess() {

        // Loading stays shown here; only the failure and cancel paths hide it.
        fragment.postReply(pendingContent);
    }

    @Override
    public void onFailed(String message) {


        ToastUtil.toastMessage(fragment.getActivity(), message);
        fragment.hideLoading();
    }

    @Override
    public void onCancel() {

        fragment.hideLoading();
    }
}
