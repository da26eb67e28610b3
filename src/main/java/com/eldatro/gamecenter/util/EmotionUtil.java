/*
 * Converts between emotion markers in chat text and images stored as assets. Each emotion has a
 * short key such as "a24", whose first letter names its asset folder, and a display name. Text
 * carries "[[name]]", which formatEmotions turns into "[[key]]" covered by an ImageSpan drawn from
 * "emotions/<letter>/<key>.png". getEmotionString and getFormatedEmotion map keys or asset paths
 * back to "[[name]]". The two static maps are the lookup tables these conversions read, parse
 * starts a one-time background loader, and getEmotionGroup searches the groups held in Emotions.
 */
package com.eldatro.gamecenter.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil {

    /**
     * Asset folder root; getEmotionPath appends "/<letter>/<key>.png" to it.
     */
    public static final String EMOTION_FILE_PATH = "emotions";

    /**
     * 0 until parse first runs, then 1 for the rest of the process; read and written only inside
     * the synchronized parse.
     */
    static int parseStarted = 0;

    /**
     * Maps a group folder suffix to its group display name; getGroupName picks the entry whose key
     * occurs in a folder path.
     */
    public static final Map<String, String> allEmotionGroupKeyValues = new HashMap<String, String>() {

        {
            put("/a", "表情");
            put("/b", "动植物");
            put("/c", "个性字符");
            put("/d", "建筑交通");
            put("/e", "日常生活");
        }
    };

    /**
     * Maps each emotion key to its display name; the key's first letter (a to e) selects the asset
     * subfolder in getEmotionPath, and formatEmotions searches this map in reverse by value.
     */
    public static final Map<String, String> allEmaitonKeyValues = new HashMap<String, String>() {

        {
            put("a1", "爱情");
            put("a2", "不屑");
            put("a3", "差");
            put("a4", "大小");
            put("a5", "愤怒");
            put("a6", "感冒");
            put("a7", "鼓掌");
            put("a8", "害羞");
            put("a9", "好的");
            put("a10", "很棒");
            put("a11", "花痴");
            put("a12", "惊吓");
            put("a13", "惊讶");
            put("a14", "哭泣");
            put("a15", "冷汗");
            put("a16", "难受");
            put("a17", "怒意");
            put("a18", "强壮");
            put("a19", "俏皮");
            put("a20", "亲亲");
            put("a21", "生气");
            put("a22", "胜利");
            put("a23", "失望");
            put("a24", "微笑");
            put("a25", "笑哭了");
            put("b1", "ET");
            put("b2", "便便兄");
            put("b3", "害虫");
            put("b4", "玫瑰");
            put("b5", "南瓜头");
            put("b6", "圣诞树");
            put("b7", "天使");
            put("b8", "小恶魔");
            put("b9", "小狗");
            put("b10", "小猴");
            put("b11", "小骷髅");
            put("b12", "小老鼠");
            put("b13", "小牛");
            put("b14", "小兔子");
            put("b15", "小幽灵");
            put("b16", "小鱼");
            put("b17", "小猪");
            put("c1", "OK");
            put("c2", "草花");
            put("c3", "得");
            put("c4", "方块");
            put("c5", "割");
            put("c6", "黑桃");
            put("c7", "红桃");
            put("c8", "红中");
            put("c9", "惊叹号");
            put("c10", "空");
            put("c11", "满");
            put("c12", "秘");
            put("c13", "申");
            put("c14", "无");
            put("c15", "月");
            put("c16", "指");
            put("c17", "祝");
            put("d1", "便利店");
            put("d2", "出租车");
            put("d3", "德国");
            put("d4", "俄罗斯");
            put("d5", "法国");
            put("d6", "飞机");
            put("d7", "高铁");
            put("d8", "公共汽车");
            put("d9", "韩国");
            put("d10", "火箭");
            put("d11", "教堂");
            put("d12", "警车");
            put("d13", "酒店");
            put("d14", "救护车");
            put("d15", "美国");
            put("d16", "民屋");
            put("d17", "日本");
            put("d18", "物流");
            put("d19", "西班牙");
            put("d20", "小车");
            put("d21", "学校");
            put("d22", "医院");
            put("d23", "意大利");
            put("d24", "银行");
            put("d25", "英国");
            put("d26", "中国");
            put("d27", "钟点房");
            put("e1", "爱心");
            put("e2", "草莓");
            put("e3", "电视");
            put("e4", "番茄");
            put("e5", "汉堡");
            put("e6", "桔子");
            put("e7", "礼物");
            put("e8", "面");
            put("e9", "面包");
            put("e10", "啤酒");
            put("e11", "苹果");
            put("e12", "丘比特之箭");
            put("e13", "西瓜");
            put("e14", "下午茶");
            put("e15", "心碎");
            put("e16", "药丸");
            put("e17", "邮件");
        }
    };

    /**
     * Synchronized on the class so two concurrent callers cannot both see 0 and start two loader
     * threads; the flag is never reset, so later calls return at once.
     */
    public static synchronized void parse() {
        if (parseStarted == 0) {
            parseStarted = 1;
            Thread thread = new Thread(new EmotionLoader());
            thread.start();
        }
    }

    public static Drawable getDrawableFromAssets(String path) {
        return getDrawableFromAssets(path, false);
    }

    /**
     * Returns null for an empty path or when opening or decoding throws. A loaded drawable is
     * bounded to a square whose side is the img_x40 dimension in pixels, not its intrinsic size.
     */
    public static Drawable getDrawableFromAssets(String path, boolean removeBackground) {
        Drawable emotion = null;
        if (!StringUtil.isEmptyOrNull(path)) {
            InputStream stream = null;
            try {
                stream = AppContent.getInstance().getAssets().open(path);
                Drawable drawable = Drawable.createFromStream(stream, null);
                int scaleSize = AppContent.getInstance().getResources().getDimensionPixelSize(R.dimen.img_x40);
                drawable.setBounds(0, 0, scaleSize, scaleSize);
                emotion = drawable;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return emotion;
    }

    /**
     * Linear scan of Emotions.emotionGroups that compares, case-insensitively, each group's
     * representative emotion file; the first match wins and null means none. emotionFile must not
     * be null, since equalsIgnoreCase is called on it.
     */
    public static final EmotionGroup getEmotionGroup(String emotionFile) {
        EmotionGroup emotionGroup = null;
        Iterator<EmotionGroup> itrEmotionGroups = Emotions.emotionGroups.iterator();
        while (itrEmotionGroups.hasNext()) {
            EmotionGroup eg = itrEmotionGroups.next();
            if (emotionFile.equalsIgnoreCase(eg.getGroupEmotion().getEmotionFile())) {
                emotionGroup = eg;
                break;
            }
        }
        return emotionGroup;
    }

    /**
     * Example: "emotions/a/a24.png" gives startIndex 11 (just past the last slash) and endIndex 14
     * (the start of ".png"), so the key is "a24" and the result is "[[" plus its display name plus
     * "]]".
     */
    public static String getFormatedEmotion(String path) {
        String formatedEmotion = null;
        if (!StringUtil.isEmptyOrNull(path)) {
            int startIndex = path.lastIndexOf("/") + 1;
            int endIndex = path.lastIndexOf(".png");
            // startIndex is 0 when there is no slash, because lastIndexOf returns -1. Together
            // with endIndex > startIndex, this rejects paths lacking a slash, lacking ".png", or
            // with an empty key; those return null, as do unknown keys.
            if (startIndex > 0 && endIndex > 0 && endIndex > startIndex) {
                String emotion = path.substring(startIndex, endIndex);
                if (allEmaitonKeyValues.containsKey(emotion)) {
                    formatedEmotion = "[[" + allEmaitonKeyValues.get(emotion) + "]]";
                }
            }
        }
        return formatedEmotion;
    }

    /**
     * The first group key found in emotionFolder past index 0 decides the name, e.g. "emotions/b"
     * contains "/b" at index 8. HashMap iteration order is unspecified, so if several keys occur
     * the winner is not fixed. Returns null when none match.
     */
    public static String getGroupName(String emotionFolder) {
        String groupName = null;
        for (String gd : allEmotionGroupKeyValues.keySet()) {
            if (emotionFolder.indexOf(gd) > 0) {
                groupName = allEmotionGroupKeyValues.get(gd);
                break;
            }
        }
        return groupName;
    }

    public static CharSequence formatEmotions(CharSequence source) {
        return formatEmotions(source, false);
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a builder copy of source in which
     * each "[[name]]" whose display name has a loadable image becomes "[[key]]" covered by an
     * ImageSpan; e.g. "hi [[微笑]]" becomes "hi [[a24]]" with the image over those seven characters.
     */
    public static CharSequence formatEmotions(CharSequence source, boolean removeBackground) {
        SpannableStringBuilder span = null;
        if (source != null && source.length() != 0) {
            // The reluctant quantifier makes "[[x]] and [[y]]" yield two matches rather than one
            // spanning both.
            String regex = "\\[{2}(.*?)\\]{2}";
            final Pattern p = Pattern.compile(regex);
            // The matcher walks the unchanged source while edits go into span, so match offsets
            // cannot be used on span; each replacement instead looks up the matched text in span's
            // current contents.
            final Matcher m = p.matcher(source);
            span = new SpannableStringBuilder(source);
            while (m.find()) {
                String group = m.group();
                String emotionName = group.substring(2, group.length() - 2);
                GPlusLogUtil.d("formatEmotions", emotionName);
                List<String> emotionKeys = getKeysByValue(allEmaitonKeyValues, emotionName);
                for (String key : emotionKeys) {
                    GPlusLogUtil.d("formatEmotions", key + "  path: " + getEmotionPath(key));
                    Drawable emotion = getDrawableFromAssets(getEmotionPath(key), removeBackground);
                    // A key without a loadable asset leaves the marker text as it was.
                    if (emotion == null) {
                        GPlusLogUtil.w("formatEmotions", key + "  can't fetch drawable: ");
                        continue;
                    }

                    String formatedName = "[[" + key + "]]";
                    SpannableStringBuilder spanTmp = new SpannableStringBuilder(formatedName);
                    spanTmp.setSpan(new ImageSpan(emotion), 0, formatedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String spantmpstr = span.toString();
                    // indexOf finds the first remaining occurrence, so repeated identical markers
                    // are replaced one per match, left to right.
                    span.replace(spantmpstr.indexOf(group), spantmpstr.indexOf(group) + group.length(), spanTmp);
                }
            }
        }
        return span;
    }

    // Replaces emotion keys inside [[...]] with their names, e.g. "[[a24]]" becomes "[[微笑]]"
    public static String getEmotionString(CharSequence source) {
        final Pattern p = Pattern.compile("\\[{2}(.*?)\\]{2}");
        final Matcher m = p.matcher(source);
        String retStr = source.toString();
        while (m.find()) {
            String group = m.group();
            String id = group.substring(2, group.length() - 2);
            String name = allEmaitonKeyValues.get(id);
            // String.replace swaps every occurrence of this marker at once; ids not in the map
            // stay unchanged.
            if (name != null) retStr = retStr.replace(group, "[[" + name + "]]");
        }
        return retStr;
    }

    /**
     * Example: "d7" yields "emotions/d/d7.png". A key starting with any other character is
     * returned as is, and null or empty input gives null.
     */
    private static String getEmotionPath(String key) {
        String result = null;
        if (StringUtil.isEmptyOrNull(key)) return result;

        switch (key.charAt(0)) {
            case 'a':
                result = EMOTION_FILE_PATH + "/a/" + key + ".png";
                break;
            case 'b':
                result = EMOTION_FILE_PATH + "/b/" + key + ".png";
                break;
            case 'c':
                result = EMOTION_FILE_PATH + "/c/" + key + ".png";
                break;
            case 'd':
                result = EMOTION_FILE_PATH + "/d/" + key + ".png";
                break;
            case 'e':
                result = EMOTION_FILE_PATH + "/e/" + key + ".png";
                break;
            default:
                result = key;
                break;
        }
        return result;
    }

    /**
     * Reverse lookup by full scan: it collects every key whose value equals the given one, in
     * HashMap order, and returns an empty list when nothing matches.
     */
    private static List<String> getKeysByValue(Map<String, String> map, String value) {
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String tmpValue = entry.getValue();
            if (tmpValue != null && tmpValue.equals(value)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /**
     * Takes an asset path rather than a key. The text is "[[name]]" from getFormatedEmotion, and
     * the image keeps its intrinsic size, replacing the square bounds set while loading. The path
     * must name a known key with a loadable asset, because neither result is null-checked.
     */
    public static CharSequence getEmotionCharSequence(String source) {
        if (StringUtil.isEmptyOrNull(source)) return null;
        String formattedEmotion = getFormatedEmotion(source);
        Drawable drawable = getDrawableFromAssets(source);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableStringBuilder result = new SpannableStringBuilder(formattedEmotion);
        result.setSpan(new ImageSpan(drawable), 0, formattedEmotion.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
