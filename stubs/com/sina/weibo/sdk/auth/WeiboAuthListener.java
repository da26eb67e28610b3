/*
 * Stand-in for the Weibo SDK's WeiboAuthListener: receives the outcome of WeiboAuth.authorize.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    /** values holds the OAuth answer, e.g. "access_token" and "expires_in" (seconds). */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
