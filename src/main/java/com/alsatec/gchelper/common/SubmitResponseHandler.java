/*
 * Handles the response to submitting a thread or reply, with the body parsed into a string map. On
 * success it marks the activity result OK. If a photo is attached, it uploads the image under the
 * new post's id and leaves completion to the upload; otherwise it completes directly. On failure
 * it searches an HTTP error body for server codes and shows the matching toast or dialog, then
 * re-enables the send button and calls afterSubmit.
 */
package com.alsatec.gchelper.common;

import android.app.Activity;

import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;
import java.util.Map;

class SubmitResponseHandler extends GsonHttpResponseHandler {
    final CommonReplyFragment fragment;

    SubmitResponseHandler(CommonReplyFragment fragment, Type type) {
        super(type);

        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable arg0, Object arg1) {
        handleSubmitFailure(arg0, (Map<String, String>) arg1);
    }

    @Override
    public void onSuccess(Object arg0) {
        handleSubmitSuccess((Map<String, String>) arg0);
    }

    public void handleSubmitSuccess(Map<String, String> arg1) {
        // A null parsed body does nothing at all here: no result is set, and neither onPostResult
        // nor afterSubmit runs.
        if (arg1 != null) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            if (fragment.photoBitmap != null) {
                // A positive threadId means a reply inside an existing thread, so the new id is
                // read from reply_id; otherwise a new thread was created and thread_id is used.
                // For example, threadId 42 reads reply_id. A missing or non-numeric value makes
                // Long.valueOf throw NumberFormatException.
                fragment.editTargetId = fragment.threadId > 0 ? Long.valueOf(arg1
                        .get("reply_id")) : Long.valueOf(arg1.get("thread_id"));
                // The send button is not re-enabled on this path; ImageUploadTask does it after
                // the upload ends.
                fragment.uploadImage(fragment.editTargetId);
            } else {
                fragment.onPostResult(true);
            }
        }
    }

    public void handleSubmitFailure(Throwable arg0, Map<String, String> arg1) {
        if (arg0 instanceof GCHttpResponseException) {
            String responseBody = ((GCHttpResponseException) arg0)
                    .getResponseBody();
            CommonReplyFragment.logger.e(responseBody);
            // Checks run in the order written using contains, so a body containing several codes
            // shows only the first one listed. LOCKED is tested last, after the other codes.
            if (!StringUtil.isEmptyOrNull(responseBody)) {
                if (responseBody.contains("INVALID_USERID")) {
                    ToastUtil.toastMessage(fragment.getActivity(), fragment
                            .getString(R.string.community_invalid_userid));

                } else if (responseBody.contains("EXCEED_RATE_LIMIT")) {
                    ToastUtil.toastMessage(fragment.getActivity(), fragment
                            .getString(R.string.community_exceed_rate_limit));

                } else if (responseBody.contains("INVALID_GROUPID")) {
                    ToastUtil.toastMessage(fragment.getActivity(), fragment
                            .getString(R.string.community_invalid_groupid));

                } else if (responseBody.contains("INVALID_SCREEN")) {
                    ToastUtil.toastMessage(fragment.getActivity(), fragment
                            .getString(R.string.report_serverfaulttitle));

                } else if (responseBody.contains("TIMEOUT")) {
                    ToastUtil.toastMessage(fragment.getActivity(), fragment
                            .getString(R.string.report_timeout));

                } else if (responseBody.contains("USER_DISABLED")) {
                    ToastUtil.toastMessage(fragment.getActivity(), fragment
                            .getString(R.string.reply_user_disabled));

                }else if (responseBody.contains("NO_PERMISSION")) {
                    // The dialog's click listener asks the fragment to join the group, because a
                    // missing membership is the cause of this error.
                    DialogUtil.showMessageByDialog(fragment.getActivity(),null,fragment
                            .getString(R.string.no_permission_add_permission), new PermissionRetryClickListener(this), null);
                } else if (responseBody.contains("LOCKED")) {
                    ToastUtil.toastMessage(fragment.getActivity(), fragment
                            .getString(R.string.reply_locked));
                } else {
                    ToastUtil.toastMessage(fragment.getActivity(), fragment
                            .getString(R.string.report_fail));
                }
            } else {
                // An HTTP error with an empty body reports a failed post through onPostResult and
                // shows no toast.
                fragment.onPostResult(false);
            }
        } else {
            // Errors that are not HTTP response errors, such as those without a server body, get
            // the generic failure toast.
            ToastUtil.toastMessage(fragment.getActivity(), fragment
                    .getString(R.string.report_fail));
        }

        // Runs after every failure branch, so the user can press send again.
        fragment.sendButton.setEnabled(true);
        fragment.afterSubmit();
    }
}
