/*
 * Handles the reply to creating a post. On success it sets the activity result to OK. It then
 * finishes the post directly, or, when a preview image is attached, reads the new id from the
 * reply map and starts an image upload for it. On failure it matches the server's error body
 * against known error codes and shows the matching toast; a permission error instead gets a dialog
 * whose button joins the group. Every failure path re-enables the send button and hides the
 * loading indicator.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.Map;

class PostsResponseHandler extends GsonHttpResponseHandler<Map<String, String>>    {
    final PostsActivity activity;

    PostsResponseHandler(PostsActivity activity, Type type)    {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, Map<String, String> map) {
        handleFailure(error, map);
    }

    @Override
    public void onSuccess(Map<String, String> map)    {
        handleSuccess(map);
    }
    
    public void handleSuccess(Map<String, String> map)    {
        // A null map skips all handling, so no result is set and no post callback is made.
        if (map != null) {
            activity.setResult(Activity.RESULT_OK);
            if (activity.previewBitmap != null) {
                // With a positive threadId the image is tied to the returned "reply_id", otherwise
                // to "thread_id". Long.valueOf throws NumberFormatException if that key is
                // missing.
                if (activity.threadId > 0)
                    activity.pendingImageId = Long.valueOf(map.get("reply_id"));
                else	{
                    activity.pendingImageId = Long.valueOf(map.get("thread_id"));
                }

                activity.uploadImage(activity.pendingImageId);
            }
            else	{
                activity.onPostResult(true);
            }
        }
    }
    
    public void handleFailure(Throwable error, Map<String, String> responseBody)   {
        // Only a GCHttpResponseException carries a server body to inspect; any other error gets
        // the generic API toast.
        if ( error instanceof GCHttpResponseException ) {
            String msg = ((GCHttpResponseException) error).getResponseBody();
            PostsActivity.log.e(msg);

            // Codes are matched by substring in a fixed order, so the first match wins; e.g. a
            // body containing both "TIMEOUT" and "LOCKED" shows the timeout toast.
            // "INVALID_SCREEN" maps to the invalid-thread message.
            if (!StringUtil.isEmptyOrNull(msg)) {
                if (msg.contains("INVALID_USERID")) {
                    ToastUtil.toastMessage(activity,
                            activity.getString(R.string.toast_post_error_invalid_userId));
                }
                else if (msg.contains("EXCEED_RATE_LIMIT")) {
                    ToastUtil.toastMessage(activity,
                            activity.getString(R.string.toast_post_error_exceed_rate_limit));
                }
                else if (msg.contains("INVALID_GROUPID")) {
                    ToastUtil.toastMessage(activity,
                            activity.getString(R.string.toast_post_error_invalid_groupId));
                }
                else if (msg.contains("INVALID_SCREEN")) {
                    ToastUtil.toastMessage(activity,
                            activity.getString(R.string.toast_post_error_invalid_thread));
                }
                else if (msg.contains("TIMEOUT")) {
                    ToastUtil.toastMessage(activity,
                            activity.getString(R.string.toast_post_error_timeout));
                }
                else if (msg.contains("USER_DISABLED")) {
                    ToastUtil.toastMessage(activity,
                            activity.getString(R.string.toast_post_error_user_disabled));
                }
                else if (msg.contains("NO_PERMISSION")) {
                    // The dialog receives a PostsRetryClickListener, which calls joinGroup on the
                    // activity when clicked.
                    DialogUtil.showMessageByDialog(activity, null,
                            activity.getString(R.string.toast_no_auth_to_message), new PostsRetryClickListener(this), null);
                }
                else if (msg.contains("LOCKED")) {
                    ToastUtil.toastMessage(activity,
                            activity.getString(R.string.group_locked));
                }
                else	{
                    ToastUtil.toastMessage(activity,
                            activity.getString(R.string.toast_apiException));
                }
            }
            else	{
                // An HTTP error with an empty body is reported through onPostResult(false) instead
                // of a toast.
                activity.onPostResult(false);
            }
        }
        else	{
            ToastUtil.toastMessage(activity, activity.getString(R.string.toast_apiException));
        }

        // Reached on every failure path, so the user can press send again.
        activity.sendButton.setEnabled(true);
        activity.hideLoading();
    }
}
