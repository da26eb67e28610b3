/*
 * Wraps a page of Gift entries that Gson reads from the "items" key and exposes them through the
 * IList size, get, appendAll and clear methods, treating a null list as empty.
 */
package com.eldatro.gamecenter.model.gift;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.io.Serializable;
import java.util.List;

public class Gifts extends IList<Gift> implements Serializable{
    @SerializedName("items")
    private List<Gift> gifts;


    @Override
    public int size() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Gift get(int i) {
        if (gifts != null && gifts.size() > i){
            return gifts.get(i);
        }
        return null;
    }

    /**
     * When no list is held yet, the given list is taken over by reference, so later appends also
     * change the caller's list.
     */
    @Override
    public void appendAll(List<Gift> giftList) {
        if (gifts == null){
            gifts = giftList;
        }else{
            gifts.addAll(giftList);
        }
    }

    @Override
    public void clear() {
        if (gifts != null){
            gifts.clear();
        }
    }

    public List<Gift> getThreadReplies() {
        return gifts;
    }

    public void setThreadReplies(List<Gift> gifts) {
        this.gifts = gifts;
    }


}
