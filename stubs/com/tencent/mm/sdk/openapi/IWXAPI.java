/*
 * Stand-in for the WeChat SDK's IWXAPI: the entry point made by WXAPIFactory.createWXAPI. The
 * stand-in reports an installed WeChat and accepts what is sent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** Registers the app id with WeChat; false when that could not be done. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands a request to WeChat; false when it was not sent. */
    boolean sendReq(SendMessageToWX.Req req);
}
