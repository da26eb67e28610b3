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

class AvatarUpdateTask extends AsyncTask<Void, Void, Object> {
    final MyProfilActivity activity;
    final HTTPClient.FutureResponse response;

    AvatarUpdateTask(final MyProfilActivity paramActivity, final HTTPClient.FutureResponse paramFutureResponse) {
        this.activity = paramActivity;
        this.response = paramFutureResponse;
    }

    @Override
    protected Object doInBackground(final Void... params) {
        return parseUserResponse(params);
    }

    protected Object parseUserResponse(final Void... params) {
        Object localObject = null;
        try {
            HttpResponse localHttpResponse = this.response.getFuture().get();
            if (localHttpResponse.getStatus() != 200) {
                localObject = localHttpResponse.getBodyString();
            } else {
                localObject = GsonHttpResponseHandler.getDefaultGson().fromJson(localHttpResponse.getBodyString(), User.class);
            }
        } catch (Exception localInterruptedException) {
        }
        return localObject;
    }

    @Override
    protected void onPostExecute(final Object data) {
        try {
            if (data == null) {
                Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_fail), Toast.LENGTH_LONG).show();
            } else if ((data instanceof String)) {
                String str = (String) data;
                if (!StringUtil.isEmptyOrNull(str) && str.contains("INVALID_AVATAR")) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.invalid_avatar), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_fail), Toast.LENGTH_LONG).show();
                }
            } else if ((data instanceof User)) {
                this.activity.profile = ((User) data);
                AppContent.getInstance().setProfile(this.activity.profile);
                Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_suc), Toast.LENGTH_LONG).show();
            }
        } finally {
            this.activity.refreshAvatar();
        }
    }
}
