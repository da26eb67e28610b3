/*
 * Stand-in for the Weibo SDK's WeiboMessage: the message of a share request, carrying one media
 * object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
