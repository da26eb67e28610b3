/*
 * Sends the Weibo share with the default icon after the first thumbnail download has failed. It
 * builds the same webpage object as ShareSendTask, but reaches the webpage, message and request
 * through ThumbDownloadCallback, then DefaultIconDownloadTask, then WeiboShareCallback.
 */
package com.eldatro.gamecenter.util;

import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;

class ShareWithThumbTask implements Runnable
{

    final ThumbDownloadCallback parent;
    final String                thumbPath;

    ShareWithThumbTask(ThumbDownloadCallback parent, String path)
    {
        this.parent = parent;
        this.thumbPath = path;
    }

    @Override
    public void run()
    {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = parent.task.owner.webpage.title;
        mediaObject.description = parent.task.owner.webpage.description;
        mediaObject.setThumbImage(BitmapFactory.decodeFile(thumbPath));
        mediaObject.actionUrl = parent.task.owner.webpage.url;
        mediaObject.defaultText = parent.task.owner.webpage.title;
        // The request already refers to this message, so setting the media object here fills in
        // what is sent on the next line.
        parent.task.owner.message.mediaObject = mediaObject;
        WeiboUtils.shareApi.sendRequest(parent.task.owner.request);
    }
}
