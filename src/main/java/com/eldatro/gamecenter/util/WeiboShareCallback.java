/*
 * Handles the first thumbnail download for a Weibo share and holds the webpage, message and
 * request that the later tasks fill in and send. On success it posts ShareSendTask with the
 * downloaded file.
 */
package com.eldatro.gamecenter.util;

import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

class WeiboShareCallback implements ImageDownloader.DownloadCallback
{
    final WeiboShareTask         owner;
    final ShareUtils.Webpage     webpage;
    final WeiboMessage           message;
    final SendMessageToWeiboRequest request;

    WeiboShareCallback(WeiboShareTask owner, ShareUtils.Webpage webpage, WeiboMessage message, SendMessageToWeiboRequest request)
    {
        this.owner = owner;
        this.webpage = webpage;
        this.message = message;
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String uri)
    {
        this.owner.handler.post(new ShareSendTask(this, uri));
    }

    @Override
    public void onFailed(String url, String uri)
    {
        // On failure the share is not dropped. It is retried through DefaultIconDownloadTask with
        // the default share icon.
        this.owner.handler.post(new DefaultIconDownloadTask(this));
    }

}
