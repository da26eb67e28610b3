/*
 * Stand-in for the Weibo SDK's IWeiboHandler: holds the Response callback type that receives the
 * outcome of a share (the stand-in WeiboShareSDK answers the application with it).
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
