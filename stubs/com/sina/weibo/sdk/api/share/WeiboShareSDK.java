/*
 * Stand-in for the Weibo SDK's WeiboShareSDK: makes IWeiboShareAPI objects. The Weibo app can not
 * be had, so the object made here answers as an installed Weibo that accepts every request: the
 * last request sent stays readable in lastRequest, and the outcome (errCode 0, success) reaches
 * the application afterwards on the main thread, as Weibo's answer would, when the application
 * is an IWeiboHandler.Response.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class WeiboShareSDK {

    /** The request that the stand-in Weibo accepted last, or null. */
    public static volatile SendMessageToWeiboRequest lastRequest;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInShareAPI(context.getApplicationContext());
    }

    private static final class StandInShareAPI implements IWeiboShareAPI {

        private final Context application;

        StandInShareAPI(Context application) {
            this.application = application;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return 1;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean sendRequest(final SendMessageToWeiboRequest request) {
            lastRequest = request;
            if (application instanceof IWeiboHandler.Response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BaseResponse response = new BaseResponse();
                        response.transaction = request.transaction;
                        response.errCode = 0;
                        ((IWeiboHandler.Response) application).onResponse(response);
                    }
                });
            }
            return true;
        }
    }
}
