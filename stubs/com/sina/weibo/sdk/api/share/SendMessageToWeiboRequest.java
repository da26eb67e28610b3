/*
 * Stand-in for the Weibo SDK's SendMessageToWeiboRequest: a share request (transaction id and
 * message) handed to IWeiboShareAPI.sendRequest.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {

    public String transaction;
    public WeiboMessage message;
}
