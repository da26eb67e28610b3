/*
 * Keeps a page of replies to a thread, read by Gson from "replies" together with "has_more", and
 * presents them as an IList whose size is zero and whose get returns null while no list is held.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.io.Serializable;
import java.util.List;

public class ThreadReplies extends IList<ThreadReply> implements Serializable{

    @SerializedName("replies")
    private List<ThreadReply> threadReplies;

    @SerializedName("has_more")
    private boolean hasMore;

    @Override
    public int size() {
        return threadReplies == null ? 0 : threadReplies.size();
    }

    @Override
    public ThreadReply get(int i) {
        if (threadReplies != null && threadReplies.size() > i){
            return threadReplies.get(i);
        }
        return null;
    }

    @Override
    public void appendAll(List<ThreadReply> threadReplyList) {
        // If the field is null it takes over the given list by reference; otherwise the given
        // entries are added, in order, to the list already held.
        if (threadReplies == null){
            threadReplies = threadReplyList;
        }else{
            threadReplies.addAll(threadReplyList);
        }
    }

    @Override
    public void clear() {
        // Emptying the list keeps the object, so size() then returns zero from the list itself
        // rather than through the null branch.
        if (threadReplies != null){
            threadReplies.clear();
        }
    }

    public List<ThreadReply> getThreadReplies() {
        return threadReplies;
    }

    public void setThreadReplies(List<ThreadReply> threadReplies) {
        this.threadReplies = threadReplies;
    }


}
