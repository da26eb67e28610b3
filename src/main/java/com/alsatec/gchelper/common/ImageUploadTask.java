/*
 * Waits on a background thread for an upload that has already been started, and reduces its
 * outcome to one string: "success", the name of a socket error, the response body, or empty.
 * onPostExecute then maps that string on the UI thread either to onPostResult(true) or to an error
 * toast. On every path it then re-enables the fragment's send button and calls afterSubmit, which
 * closes out the submit that led to this upload.
 */
package com.alsatec.gchelper.common;

import android.os.AsyncTask;

import com.eldatro.gamecenter.util.ToastUtil;
import com.alsatec.gchelper.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.android.io.httpclient.HTTPClient;
import org.android.io.httpclient.response.HttpResponse;

class ImageUploadTask extends AsyncTask<Void, Void, String> {
    final HTTPClient.FutureResponse future;
    final CommonReplyFragment fragment;

    ImageUploadTask(CommonReplyFragment fragment, HTTPClient.FutureResponse future) {
        this.fragment = fragment;
        this.future = future;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = "";
        try {
            // get() blocks until the response arrives, which is why the wait happens in
            // doInBackground and not on the UI thread.
            HttpResponse response = future.getFuture().get();
            // Any status other than exactly 200, including other 2xx codes, is handled as a
            // failure.
            if (response.getStatus() != 200) {
                if (response.getException() != null) {
                    CommonReplyFragment.logger.e(response.getException(),
                            "图片上传失败");
                    if (response.getException() instanceof SocketTimeoutException) {
                        result = "SocketTimeoutException";
                        return result;
                    } else if (response.getException() instanceof SocketException) {
                        result = "SocketException";
                        return result;
                    }
                }
                // unknown error when upload image
                result = response.getBodyString();
                return result;
            }

            result = "success";
            return result;
        } catch (Exception e) {
            CommonReplyFragment.logger.e(e, "图片上传失败");
            if (e instanceof SocketTimeoutException) {
                result = "SocketTimeoutException";
                return result;
            } else if (e instanceof SocketException) {
                result = "SocketException";
                return result;
            }
        }
        return result;
    };

    @Override
    protected void onPostExecute(String result) {
        try {
            if ("success".equals(result)) {
                fragment.onPostResult(true);
            } else if ("SocketTimeoutException".equals(result)) {
                ToastUtil.toastMessage(fragment.getActivity(), fragment
                        .getString(R.string.report_timeout));
            } else if ("SocketException".equals(result)) {
                ToastUtil.toastMessage(fragment.getActivity(), fragment
                        .getString(R.string.report_image_error_socket));
            } else {
                ToastUtil.toastMessage(fragment.getActivity(), fragment
                        .getString(R.string.report_image_error_unknown));
            }
        } finally {
            fragment.sendButton.setEnabled(true);
            fragment.afterSubmit();
        }
    }
}
