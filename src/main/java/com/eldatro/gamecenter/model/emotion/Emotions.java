package com.eldatro.gamecenter.model.emotion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All emotion groups, filled once by EmotionLoader on a background thread from the assets folder
 * "emotions". Screens iterate it on the main thread, hence a copy-on-write list.
 */
public class Emotions {
    public static final List<EmotionGroup> emotionGroups = new CopyOnWriteArrayList<EmotionGroup>();
}
