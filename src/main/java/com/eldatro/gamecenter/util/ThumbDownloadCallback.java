/*
 * Receives the result of the default-icon download. On success it posts a share that uses the
 * downloaded file. On failure it posts the failure toast. Both go to the WeiboShareTask's handler.
 */
package com.eldatro.gamecenter.util;

class ThumbDownloadCallback implements ImageDownloader.DownloadCallback
{

    final DefaultIconDownloadTask task;

    ThumbDownloadCallback(DefaultIconDownloadTask task)
    {
        this.task = task;
    }

    @Override
    public void onSuccess(String url, String uri)
    {
        task.owner.owner.handler.post(new ShareWithThumbTask(this, uri));
    }

    @Override
    public void onFailed(String url, String uri)
    {
        task.owner.owner.handler.post(new ShareFailedToastTask(this));
    }

}
