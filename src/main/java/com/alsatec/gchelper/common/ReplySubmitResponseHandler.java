/*
 * Handles the reply-submit response, whose parsed body is a String on both paths. afterSubmit runs
 * first whether the call succeeds or fails. On failure, the parsed string is matched against fixed
 * server codes, and each code maps to its own toast. NO_PERMISSION instead opens a dialog whose
 * button, through SubmitRetryClickListener, asks the fragment to join the group.
 */
package com.alsatec.gchelper.common;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.lang.reflect.Type;

class ReplySubmitResponseHandler extends GsonHttpResponseHandler {
    final CommonReplyFragment fragment;

    ReplySubmitResponseHandler(CommonReplyFragment fragment, Type type) {
        super(type);

        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable arg0, Object arg1) {
        // On failure the second argument is the parsed error body, not the exception, and it
        // drives every branch below.
        handleSubmitFailure(arg0, (String) arg1);
    }

    @Override
    public void onSuccess(Object arg0) {
        handleSubmitSuccess((String) arg0);
    }

    public void handleSubmitSuccess(String arg1) {
        fragment.afterSubmit();

        ToastUtil.toastMessage(fragment.getActivity(),
                fragment.getString(R.string.community_report_success));
    }

    public void handleSubmitFailure(Throwable arg0, String arg1) {
        fragment.afterSubmit();

        // A null or empty body means the server gave nothing to match, so a no-response toast is
        // shown.
        if (StringUtil.isEmptyOrNull(arg1)) {
            ToastUtil.toastMessage(fragment.getActivity(),
                    fragment.getString(R.string.report_fail_no_response));
        } else {
            // Matching is on the whole string, ignoring case: "invalid_userid" matches, but a body
            // that only contains INVALID_USERID among other text falls through to the generic
            // failure toast.
            if (arg1.equalsIgnoreCase("INVALID_USERID")) {
                ToastUtil.toastMessage(fragment.getActivity(), fragment
                        .getString(R.string.community_invalid_userid));

                return;
            }

            if (arg1.equalsIgnoreCase("EXCEED_RATE_LIMIT")) {
                ToastUtil.toastMessage(fragment.getActivity(), fragment
                        .getString(R.string.community_exceed_rate_limit));

                return;
            }

            if (arg1.equalsIgnoreCase("INVALID_GROUPID")) {
                ToastUtil.toastMessage(fragment.getActivity(), fragment
                        .getString(R.string.community_invalid_groupid));

                return;
            }

            // INVALID_SCREEN is reported with the server-fault title string.
            if (arg1.equalsIgnoreCase("INVALID_SCREEN")) {
                ToastUtil.toastMessage(fragment.getActivity(), fragment
                        .getString(R.string.report_serverfaulttitle));

                return;
            }

            if (arg1.equalsIgnoreCase("TIMEOUT")) {
                ToastUtil.toastMessage(fragment.getActivity(), fragment
                        .getString(R.string.report_timeout));

                return;
            }

            if (arg1.equalsIgnoreCase("USER_DISABLED")) {
                ToastUtil.toastMessage(fragment.getActivity(), fragment
                        .getString(R.string.reply_user_disabled));

                return;
            }



            if (arg1.equalsIgnoreCase("NO_PERMISSION")) {
                // The dialog has no title and no second listener; its click listener starts a
                // group join.
                DialogUtil.showMessageByDialog(fragment.getActivity(),null,fragment
                        .getString(R.string.no_permission_add_permission), new SubmitRetryClickListener(this), null);

                return;
            }

            // Any code not listed above ends here with the generic failure toast.
            ToastUtil.toastMessage(fragment.getActivity(),
                    fragment.getString(R.string.report_fail));;
        }
    }
}
