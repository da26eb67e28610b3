/*
 * Runs the same background flow as the avatar task: block on a pending HTTP response, parse a 200
 * body into a User with the shared Gson, hand back the raw body otherwise, or return null on any
 * exception. On the UI thread it maps error bodies to invalid-avatar, timeout or generic
 * save-failure toasts. On success it ORs 0x3 into the activity's result code and stores the new
 * profile both on the activity and in AppContent. The avatar view is refreshed in a finally block
 * whatever the outcome.
 */
package com.eldatro.gamecenter.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.StringUtil;

import org.android.io.httpclient.HTTPClient;
import org.android.io.httpclient.response.HttpResponse;

class ProfileUpdateTask extends AsyncTask<Void, Void, Object> {
    final MyProfilActivity activity;
    final HTTPClient.FutureResponse response;

    ProfileUpdateTask(final MyProfilActivity activity, final HTTPClient.FutureResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    protected Object doInBackground(final Void... params) {
        return parseUserResponse(params);
    }

    protected Object parseUserResponse(final Void... params) {
        Object result = null;
        try {
            HttpResponse httpResponse = this.response.getFuture().get();
            if (httpResponse.getStatus() != 200) {
                result = httpResponse.getBodyString();
            } else {
                result = GsonHttpResponseHandler.getDefaultGson().fromJson(httpResponse.getBodyString(), User.class);
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(final Object data) {
        try {
            // A null result comes only from an exception while waiting or parsing, and it reuses
            // the upload-failure message.
            if (data == null) {
                Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_fail), Toast.LENGTH_LONG).show();
            } else if ((data instanceof String)) {
                String str = (String) data;
                // An empty or null error body shows no toast at all, unlike a null result.
                if (!StringUtil.isEmptyOrNull(str)) {
                    // Markers are checked in order, so a body that contains both INVALID_AVATAR
                    // and TIME_OUT gets the invalid-avatar toast.
                    if (str.contains("INVALID_AVATAR")) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.invalid_avatar), Toast.LENGTH_LONG).show();
                    } else if (str.contains("TIME_OUT")) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.network_timeout_error), Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(this.activity, this.activity.getString(R.string.http_save_fail), Toast.LENGTH_LONG).show();
                }
            } else if ((data instanceof User)) {
                // ORing with 0x3 sets both low bits whatever they held before, e.g. 0 becomes 3
                // and 2 also becomes 3.
                this.activity.resultCode = this.activity.resultCode | 0x3;
                this.activity.profile = ((User) data);
                AppContent.getInstance().setProfile(this.activity.profile);
                Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_suc), Toast.LENGTH_LONG).show();
            }
        } finally {
            this.activity.refreshAvatar();
        }
    }
}
