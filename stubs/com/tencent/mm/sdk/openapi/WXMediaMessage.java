/*
 * Stand-in for the WeChat SDK's WXMediaMessage: title, description, thumbnail bytes and one media
 * object (text, image or web page) to share.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    /** What a WXMediaMessage carries: WXTextObject, WXImageObject or WXWebpageObject. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
