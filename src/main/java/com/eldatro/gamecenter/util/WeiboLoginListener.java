/*
 * Turns Weibo login events into AuthCallback calls. A cancel reports "canceled" and an SDK
 * exception reports its message.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboLoginListener implements WeiboAuthListener
{
    final AuthCallback callback;
    final Context context;
    WeiboLoginListener(AuthCallback callback, Context context)
    {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onCancel()
    {
        this.callback.onAuthError("canceled");
    }

    @Override
    public void onComplete(Bundle values)
    {
        // The parsed token is stored in the static field even when it is invalid. Only a valid
        // token is saved and reported as success.
        WeiboUtils.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (WeiboUtils.accessToken.isSessionValid())
        {
            WeiboUtils.saveToken(this.context, WeiboUtils.accessToken);
            this.callback.onAuthSuccess();
        }
        else
        {
            // An invalid token is reported with the bundle's "code" value, or with an empty code
            // when there is none.
            String code = values.getString("code");
            if (code == null)
            {
                code = "";
            }
            this.callback.onAuthError("应用签名不正确, code: " + code);
        }
    }

    @Override
    public void onWeiboException(WeiboException e)
    {
        this.callback.onAuthError(e.getMessage());
    }

}
