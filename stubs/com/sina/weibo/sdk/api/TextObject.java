/*
 * Stand-in for the Weibo SDK's TextObject: a plain text share. Holds the text only.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
