package com.eldatro.gamecenter.util;

/**
 * 声音播放相关
 */
public class AudioUtil {

    /**
     * 播放结束回调（见AudioCompletionListener）
     */
    public interface AudioCallback {
        void onFinished();
    }
}
