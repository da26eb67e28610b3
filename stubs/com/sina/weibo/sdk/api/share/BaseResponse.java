/*
 * Stand-in for the Weibo SDK's BaseResponse: the outcome of a share request as given to
 * IWeiboHandler.Response.onResponse. errCode 0 = success, 1 = cancelled, 2 = failed.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public String transaction;
    public int errCode;
    public String errMsg;
}
