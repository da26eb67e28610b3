/*
 * Stand-in for the WeChat SDK's WXWebpageObject: a web page share, given by its URL.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
