/*
 * Stand-in for the Weibo SDK's WeiboAuth: the OAuth login. The Weibo SDK can not be had, so
 * authorize answers the listener at once with a WeiboException saying Weibo is not available.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }

    public void authorize(WeiboAuthListener listener, int type) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo is not available"));
        }
    }
}
