/*
 * Holds recommended topics parsed from the JSON field recommendations and exposes them through the
 * IList operations, treating a null list as empty in each of them.
 */
package com.alsatec.gchelper.model;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.util.ArrayList;
import java.util.List;

public class RecommendTopicList extends IList<RecommendTopic> {

    @SerializedName("recommendations")
    private List<RecommendTopic> recommendTopics;

    public List<RecommendTopic> getRecommendTopics() {
        return recommendTopics;
    }

    public void setRecommendTopics(List<RecommendTopic> recommendTopics) {
        this.recommendTopics = recommendTopics;
    }

    @Override
    public int size() {
        return recommendTopics == null ? 0 : recommendTopics.size();
    }

    @Override
    public RecommendTopic get(int index) {
        // An index at or past the size returns null instead of throwing, e.g. get(3) on two topics
        // gives null.
        return size() > index ? recommendTopics.get(index) : null;
    }

    @Override
    public void appendAll(List<RecommendTopic> ilist) {
        if (ilist != null && ilist.size() > 0) {
            // The backing list is created lazily, on the first non-empty append.
            if (recommendTopics == null) {
                recommendTopics = new ArrayList<RecommendTopic>();
            }
            recommendTopics.addAll(ilist);
        }
    }

    @Override
    public void clear() {
        if(size()>0)
            recommendTopics.clear();
    }
}
