/*
 * Shows the share-failed toast, using the context of the WeiboShareTask that is reached through
 * the callback's chain of owners.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.R;

class ShareFailedToastTask implements Runnable
{
    final ThumbDownloadCallback parent;

    ShareFailedToastTask(ThumbDownloadCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        ToastUtil.toastMessageWithId(parent.task.owner.owner.context,
                                     R.string.state_share_failed);
    }
}
