package com.eldatro.gamecenter.model.emotion;

import android.graphics.drawable.Drawable;

/**
 * One emotion image, named by its path in the assets folder, e.g. "emotions/01/smile.png". A
 * group's own icon is an Emotion whose path is the group folder.
 */
public class Emotion {
    private final String emotionFile;
    /**
     * Decoded image, cached by the adapters so each asset is read once.
     */
    private Drawable emotionDrawable;

    public Emotion(String emotionFile) {
        this.emotionFile = emotionFile;
    }

    public String getEmotionFile() {
        return emotionFile;
    }

    public Drawable getEmotionDrawable() {
        return emotionDrawable;
    }

    public void setEmotionDrawable(Drawable emotionDrawable) {
        this.emotionDrawable = emotionDrawable;
    }
}
