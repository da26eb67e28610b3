/*
 * Waits on a background thread for an HTTP request that has already started, and reduces its
 * outcome to a string code. Back on the UI thread, that code either triggers the posts activity's
 * success callback or picks an error toast. The codes are "success" for status 200, the simple
 * names of the two socket exception types, the response body for other failures, or an empty
 * string when waiting fails some other way. Whatever the code, the send button is re-enabled and
 * the loading indicator hidden afterwards.
 */
package com.eldatro.gamecenter.activity;

import android.os.AsyncTask;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.android.io.httpclient.HTTPClient;
import org.android.io.httpclient.response.HttpResponse;

class ImageUploadTask extends AsyncTask<Void, Void, String> {
    final PostsActivity activity;
    final HTTPClient.FutureResponse futureResponse;

    ImageUploadTask(PostsActivity activity, HTTPClient.FutureResponse futureResponse)    {
        this.activity = activity;
        this.futureResponse = futureResponse;
    }

    @Override
    protected String doInBackground(Void... params)   {
        return uploadImage(params);
    }

    protected String uploadImage(Void[] params)    {
        String result;
        try {
            // get() blocks until the request completes; this runs on the AsyncTask worker thread,
            // so the UI thread is not held.
            HttpResponse httpResponse = this.futureResponse.getFuture().get();

            // Any status other than 200 counts as a failure. An exception carried in the response
            // is checked first, so timeouts and socket errors get their own codes.
            if (httpResponse.getStatus() != 200) {
                if (httpResponse.getException() != null) {
                    PostsActivity.log.e(httpResponse.getException(), "图片上传失败");
                    if (httpResponse.getException() instanceof SocketTimeoutException) {
                        return "SocketTimeoutException";
                    }
                    else if (httpResponse.getException() instanceof SocketException) {
                        return "SocketException";
                    }
                }
                // Other failures return the body text, which onUploadResult shows as the generic
                // image-failed toast unless it equals one of the known codes.
                result = httpResponse.getBodyString();
            }
            else {
                result = "success";
            }
        }
        catch (Exception e) {
            PostsActivity.log.e(e, "图片上传失败");

            // Exceptions thrown while waiting map to the same two codes; anything else yields an
            // empty string, which also ends in the generic toast.
            result = e instanceof SocketTimeoutException ? "SocketTimeoutException"
                    : (e instanceof SocketException ? "SocketException" : "");
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result)    {
        onUploadResult(result);
    }

    protected void onUploadResult(String result) {
        try {
            if ("success".equals(result)) {
                activity.onPostResult(true);
            } else if ("SocketTimeoutException".equals(result)) {
                ToastUtil.toastMessage(activity, activity.getString(R.string.toast_post_error_timeout));
            } else if ("SocketException".equals(result)) {
                ToastUtil.toastMessage(activity, activity.getString(R.string.toast_post_error_socket));
            } else {
                ToastUtil.toastMessage(activity, activity.getString(R.string.toast_add_image_failed));
            }
        } finally {
            activity.sendButton.setEnabled(true);
            activity.hideLoading();
        }
    }
}
