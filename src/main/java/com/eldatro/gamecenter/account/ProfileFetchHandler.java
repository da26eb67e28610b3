/*
 * Completes registerOrLogin after the account is saved. The fetched User becomes the app profile
 * and the notification service starts before callback.onSuccess, so the callback already sees the
 * profile. Any failure is logged and reported through callback.onFailed with a fixed message.
 */
package com.eldatro.gamecenter.account;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;

import java.lang.reflect.Type;

class ProfileFetchHandler extends GsonHttpResponseHandler {
    final RegisterOrLoginHandler parent;
    final AccountInfoUtil.LoginCallback callback;

    ProfileFetchHandler(RegisterOrLoginHandler parent, Type classOfT,
            AccountInfoUtil.LoginCallback callback) {
        super(classOfT);
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable arg0, Object arg1) {
        handleProfileFailure(arg0, (User) arg1);
    }

    @Override
    public void onSuccess(Object arg0) {
        handleProfileSuccess((User) arg0);
    }

    public void handleProfileFailure(Throwable arg0, User user) {
        AccountInfoUtil.log.e(arg0, "Cannot get profile");
        this.callback.onFailed("登录错误, 请稍后重试");
    }
    
    public void handleProfileSuccess(User user) {
        AppContent.getInstance().setProfile(user);
        AppContent.getInstance().startNotificaitonService(true);
        this.callback.onSuccess();
    }
}
