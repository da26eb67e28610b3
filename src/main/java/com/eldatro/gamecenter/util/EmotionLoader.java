/*
 * Runnable that walks the "emotions" asset folder, turning each entry into an EmotionGroup added
 * to the shared Emotions.emotionGroups list and each file under that entry into a child Emotion of
 * the group. EmotionUtil.parseStarted is set to 1 once the whole walk finishes and to 0 when any
 * exception stops it.
 */
package com.eldatro.gamecenter.util;

import android.content.res.AssetManager;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;

/** 表情读取*/
final class EmotionLoader implements Runnable {

  @Override
  public void run() {
    AssetManager assetManager = AppContent.getInstance().getAssets();
    try {
      String[] files = assetManager.list("emotions");
      for (int i = 0; i < files.length; i++) {
        EmotionGroup emotionGroup = new EmotionGroup(new Emotion("emotions/" + files[i]));
        Emotions.emotionGroups.add(emotionGroup);
        // The group's own path is listed again, so each top-level entry is read as a folder of
        // emotion files.
        String[] names = assetManager.list(emotionGroup.getGroupEmotion().getEmotionFile());
        for (int j = 0; j < names.length; j++) {
          Emotion item = new Emotion(emotionGroup.getGroupEmotion().getEmotionFile() + "/" + names[j]);
          emotionGroup.getChildEmotions().add(item);
        }
      }
      EmotionUtil.parseStarted = 1;
    } catch (Exception e) {
      // Groups added before the failure stay in the shared list even though the flag is reset to
      // 0.
      e.printStackTrace();
      EmotionUtil.parseStarted = 0;
    }
  }

}
