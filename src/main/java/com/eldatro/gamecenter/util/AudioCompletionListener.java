/*
 * Forwards the end of MediaPlayer playback to the stored callback's onFinished. The player itself
 * is not used.
 */
package com.eldatro.gamecenter.util;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener
{
    final AudioUtil.AudioCallback callback;
    AudioCompletionListener(AudioUtil.AudioCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        this.callback.onFinished();
    }
}
