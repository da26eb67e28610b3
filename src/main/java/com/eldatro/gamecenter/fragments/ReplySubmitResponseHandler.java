/*
 * Handles the result of posting a reply. On success it hides loading, raises the reply's count,
 * clears the quote and input fields and refreshes the fragment. On failure it maps the server code
 * in the body to a toast. A NO_PERMISSION code instead offers a join dialog, whose
 * RetryClickListener calls joinGroup with the same text, and JoinGroupResponseHandler then posts
 * it again.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class ReplySubmitResponseHandler extends GsonHttpResponseHandler {

    final ReplyFragment fragment;
    /**
     * The submitted reply text, kept so that a join-and-retry can resend it.
     */
    final String content;

    ReplySubmitResponseHandler(ReplyFragment fragment, Type type, String content) {

        super(type);
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onFailure(Throwable error, Object errorResponse) {

        handleFailure(error, (String) errorResponse);
    }

    @Override
    public void onSuccess(Object response) {

        handleSuccess((String) response);
    }

    public void handleSuccess(String response) {


        fragment.hideLoading();
        ToastUtil.toastMessage(fragment.getActivity(), fragment.getString(R.string.join_successful));
        // The reply's count is raised locally by one before refresh runs.
        fragment.reply.setReply_count(fragment.reply.getReply_count() + 1);
        fragment.quoteText.setText("");
        // Quote text is cleared and hidden together.
        fragment.quoteText.setVisibility(View.GONE);
        fragment.inputEdit.setText("");
        fragment.refresh();
    }

    public void handleFailure(Throwable error, String response) {

        fragment.hideLoading();
        // A null or empty body is read as no network connection.
        if (StringUtil.isEmptyOrNull(response)) {
            ToastUtil.toastMessage(fragment.getActivity(), fragment.getString(R.string.physical_network_is_not_connected));
        } else if (response.equalsIgnoreCase("INVALID_USERID")) {

            ToastUtil.toastMessage(fragment.getActivity(), fragment.getString(R.string.not_correct_account_information));
        } else if (response.equalsIgnoreCase("EXCEED_RATE_LIMIT")) {

            ToastUtil.toastMessage(fragment.getActivity(), fragment.getString(R.string.overspeed_post));


        } else if (response.equalsIgnoreCase("INVALID_GROUPID")) {

            ToastUtil.toastMessage(fragment.getActivity(), fragment.getString(R.string.group_not_existing));
        } else if (response.equalsIgnoreCase("INVALID_SCREEN")) {

            ToastUtil.toastMessage(fragment.getActivity(), fragment.getString(R.string.contain_sensitive_words));
        } else if (response.equalsIgnoreCase("TIMEOUT")) {

            ToastUtil.toastMessage(fragment.getActivity(), fragment.getString(R.string.session_expired));
        } else if (response.equalsIgnoreCase("USER_DISABLED")) {

            ToastUtil.toastMessage(fragment.getActivity(), fragment.getString(R.string.user_banned));
        } else if(response.equalsIgnoreCase("NO_PERMISSION")){
            // No toast here; the dialog's retry action starts the join with the same content.
            DialogUtil.showMessageByDialog(fragment.getActivity(), null, fragment.getString(R.string.join_group_hint), new RetryClickListener(this), null);
        } else {

            // Any other code gets the generic reply failure text.
            ToastUtil.toastMessage(fragment.getActivity(), fragment.getString(R.string.get_reply_list_failed));
        }
    }
}
