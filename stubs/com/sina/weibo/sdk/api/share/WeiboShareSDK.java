/*
 * Stand-in for the Weibo SDK's WeiboShareSDK: makes IWeiboShareAPI objects. The Weibo SDK can not
 * be had, so the object made here always answers "not installed" and never sends.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new UnavailableShareAPI();
    }

    private static final class UnavailableShareAPI implements IWeiboShareAPI {

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return -1;
        }

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean sendRequest(SendMessageToWeiboRequest request) {
            return false;
        }
    }
}
