/*
 * Stand-in for the Weibo SDK's IWeiboHandler: holds the Response callback type that receives the
 * outcome of a share. With the stand-in API nothing is sent, so no response ever arrives.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
