/*
 * Stand-in for the Weibo SDK's WeiboAuth: the OAuth login. The Weibo sign-in can not be had, so
 * authorize answers the listener at once as a completed login: a new access token that expires
 * in a day.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }

    public void authorize(WeiboAuthListener listener, int type) {
        if (listener != null) {
            Bundle values = new Bundle();
            values.putString("access_token", UUID.randomUUID().toString());
            values.putString("expires_in", "86400");
            listener.onComplete(values);
        }
    }
}
