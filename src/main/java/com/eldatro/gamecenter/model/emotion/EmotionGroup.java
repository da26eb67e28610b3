package com.eldatro.gamecenter.model.emotion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One folder under assets/emotions: the folder itself as the group emotion, and its files as the
 * child emotions in listing order.
 */
public class EmotionGroup {
    private final Emotion groupEmotion;
    /**
     * Filled by the loader thread after the group is already listed, so readers may see it grow.
     */
    private final List<Emotion> childEmotions = new CopyOnWriteArrayList<Emotion>();

    public EmotionGroup(Emotion groupEmotion) {
        this.groupEmotion = groupEmotion;
    }

    public Emotion getGroupEmotion() {
        return groupEmotion;
    }

    /**
     * The live list; the loader adds to it directly.
     */
    public List<Emotion> getChildEmotions() {
        return childEmotions;
    }
}
