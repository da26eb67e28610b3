/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI: the share entry point made by
 * WeiboShareSDK.createWeiboAPI. The stand-in reports an installed Weibo app and accepts what is
 * sent.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    /** API level supported by the installed Weibo app; -1 when there is none. */
    int getWeiboAppSupportAPI();

    /** Registers the app key with the Weibo app; false when that could not be done. */
    boolean registerApp();

    /** Sends a share request to the Weibo app; false when it was not sent. */
    boolean sendRequest(SendMessageToWeiboRequest request);
}
