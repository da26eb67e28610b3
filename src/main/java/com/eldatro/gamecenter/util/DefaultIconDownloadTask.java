/*
 * Falls back to the default share icon by replacing the shared webpage's thumbUri with it and then
 * downloading that icon. ThumbDownloadCallback receives the result and either shares with the icon
 * or reports failure.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.constdefine.ServiceHost;

class DefaultIconDownloadTask implements Runnable
{

    final WeiboShareCallback owner;

    DefaultIconDownloadTask(WeiboShareCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.webpage.thumbUri = ServiceHost.getInstance()
                                            .getDefaultShareIcon();
        ImageDownloader.download(owner.webpage.thumbUri,
                                 new ThumbDownloadCallback(this));
    }

}
