/*
 * Stand-in for the WeChat SDK's WXAPIFactory: makes IWXAPI objects. The WeChat SDK can not be
 * had, so the object made here always answers "not installed" and never sends.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new UnavailableWXAPI();
    }

    private static final class UnavailableWXAPI implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            return false;
        }
    }
}
