/*
 * Receives the parsed reply of a nickname availability check and shows it in the profile screen's
 * warning text. A reply saying the name is free gives a green "available" message; anything else
 * gives the red wrong-id message. A failed request only logs and shows a short API-error toast,
 * leaving the warning text as it was.
 */
package com.eldatro.gamecenter.activity;

import android.graphics.Color;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.NickNameAvailable;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

class NickNameCheckHandler extends GsonHttpResponseHandler<NickNameAvailable>    {
    final MyProfilActivity activity;

    NickNameCheckHandler(MyProfilActivity activity, Type type)    {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, NickNameAvailable nickNameAvailable)   {
        handleNickNameError(error, nickNameAvailable);
    }

    @Override
    public void onSuccess(NickNameAvailable nickNameAvailable)   {
        showNickNameResult(nickNameAvailable);
    }
    
    public void showNickNameResult(NickNameAvailable available)    {
        // A null reply is treated the same as an unavailable name, so the user sees the red
        // warning rather than nothing.
        if (available != null && available.isbAvailable()) {
            activity.warningText.setText(R.string.alertFriendIdAvailable);
            activity.warningText.setTextColor(Color.GREEN);
        }
        else	{
            activity.warningText.setText(R.string.alertWrongFriendId);
            activity.warningText.setTextColor(Color.RED);
        }
    }
    
    public void handleNickNameError(Throwable e, NickNameAvailable available)    {
        GPlusLogUtil.e("MyProfilActivity", "check_nickname_error");

        Toast.makeText(activity, R.string.toast_apiException, Toast.LENGTH_SHORT).show();
    }
}
