/*
 * Handles the server reply to saving the mood text for MyProfilActivity. Success writes any
 * returned text into the mood field, sets a result bit and allows quitting, while failure logs the
 * error and blocks quitting. onFinish runs after either path: it clears the mood-changed flag and
 * closes the activity only when no nickname change is pending and quitting was allowed.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class ProfileSaveHandler extends GsonHttpResponseHandler {
    final MyProfilActivity activity;

    ProfileSaveHandler(final MyProfilActivity activity, final Type type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onFailure(final Throwable err, final Object data) {
        handleSaveFailure(err, (String) data);
    }

    @Override
    public void onSuccess(final Object data) {
        handleSaveSuccess((String) data);
    }

    public void handleSaveSuccess(final String data) {
        if (!StringUtil.isEmptyOrNull(data)) {
            activity.moodEdit.setText(data);
        }
        ToastUtil.toastMessageWithId(activity, R.string.save_mood_suc);
        // ORs in bit 0x2 and keeps bits set by other saves, e.g. a result code of 1 becomes 3.
        activity.resultCode = activity.resultCode | 0x2;
        activity.setResult(activity.resultCode);
        activity.bQuitInstantly = true;
    }

    public void handleSaveFailure(final Throwable err, final String data) {
        err.printStackTrace();
        ToastUtil.toastMessageWithId(activity, R.string.save_mood_fail);
        activity.bQuitInstantly = false;
    }

    @Override
    public void onFinish() {
        activity.moodChanged = false;
        // A pending nickname save keeps the activity open, so the activity is not closed here
        // while that change is still outstanding.
        if (!this.activity.nicknameChanged && this.activity.bQuitInstantly) {
            this.activity.setResult(this.activity.resultCode);
            this.activity.finish();
        }
    }
}
