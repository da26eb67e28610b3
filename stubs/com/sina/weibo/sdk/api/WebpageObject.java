/*
 * Stand-in for the Weibo SDK's WebpageObject: a web page share (title, description, thumbnail
 * and link from BaseMediaObject, plus the default share text).
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
