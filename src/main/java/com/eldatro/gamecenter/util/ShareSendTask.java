/*
 * Builds the Weibo webpage object from the shared webpage's title, description and URL, using the
 * downloaded file as its thumbnail. It then attaches the object to the message and sends the
 * request through WeiboUtils.shareApi. This task is posted by WeiboShareCallback.onSuccess.
 */
package com.eldatro.gamecenter.util;

import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;

class ShareSendTask implements Runnable
{

    final WeiboShareCallback owner;
    final String                   thumbPath;

    ShareSendTask(WeiboShareCallback owner, String path)
    {
        this.owner = owner;
        this.thumbPath = path;
    }

    @Override
    public void run()
    {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = owner.webpage.title;
        mediaObject.description = owner.webpage.description;
        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
        mediaObject.setThumbImage(BitmapFactory.decodeFile(thumbPath));
        mediaObject.actionUrl = owner.webpage.url;
        mediaObject.defaultText = owner.webpage.title;
        owner.message.mediaObject = mediaObject;
        WeiboUtils.shareApi.sendRequest(owner.request);
    }

}
