/*
 * Handles the reply to saving the profile. Success hides the warning, disables the nickname field,
 * and copies the submitted user's name and sex into the activity's profile. It also sets bit 1 of
 * the result code and marks the screen to quit. Failure shows the nickname warning for
 * "INVALID_NICKNAME" or a toast otherwise, and cancels the quit. onFinish then clears the
 * nickname-changed flag, and finishes the activity only if bQuitInstantly is set and moodChanged
 * is false.
 */
package com.eldatro.gamecenter.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

class ProfileSaveHandler2 extends GsonHttpResponseHandler<String> {
    private final MyProfilActivity activity;
    private final User user;

    ProfileSaveHandler2(MyProfilActivity activity, Type type, User user) {
        super(type);
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onFailure(Throwable error, String errorCode)   {
        handleSaveError(error, errorCode);
    }

    @Override
    public void onSuccess(String respBody)   {
        handleSaveSuccess(respBody);
    }
    
    public void handleSaveSuccess(String respBody)    {
        activity.warningText.setVisibility(View.GONE);
        activity.profile.setbInitialized(true);

        activity.nicknameEdit.setEnabled(false);

        activity.profile.setName(user.getName());
        activity.profile.setSex(user.getSex());
        // OR-ing sets bit 1 without clearing bits already set in resultCode, e.g. 2 becomes 3, so
        // earlier results still reach the caller.
        activity.resultCode |= 1;
        activity.setResult(activity.resultCode);
        activity.bQuitInstantly = true;
    }
    
    public void handleSaveError(Throwable e, String errorCode)    {
        if ( !StringUtil.isEmptyOrNull(errorCode) && errorCode.equals("INVALID_NICKNAME"))	{
            activity.warningText.setText(R.string.alertWrongFriendId);
            activity.warningText.setVisibility(View.VISIBLE);
            activity.warningText.setTextColor(Color.RED);
        }
        else    {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.toast_update_profile_failed),
                    Toast.LENGTH_LONG).show();
        }

        // Cleared so that onFinish keeps the screen open after a failed save.
        activity.bQuitInstantly = false;
    }
    
    @Override
    public void onFinish()	{		
        activity.nicknameChanged = false;
        if (!activity.moodChanged) {
            if (activity.bQuitInstantly) {
                activity.setResult(activity.resultCode);
                activity.finish();
            }
        }
    }
}
