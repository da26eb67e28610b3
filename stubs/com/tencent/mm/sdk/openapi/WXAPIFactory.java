/*
 * Stand-in for the WeChat SDK's WXAPIFactory: makes IWXAPI objects. The WeChat app can not be had,
 * so the object made here answers as an installed WeChat that supports the API and accepts every
 * request; the last request sent stays readable in lastRequest.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    /** The request that the stand-in WeChat accepted last, or null. */
    public static volatile SendMessageToWX.Req lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI();
    }

    private static final class StandInWXAPI implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            lastRequest = req;
            return true;
        }
    }
}
