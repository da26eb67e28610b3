/*
 * Holds a page of Thread objects read by Gson from "threads" along with a "has_more" flag, and
 * serves them through the IList methods with a null list counted as empty.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.io.Serializable;
import java.util.List;

public class Threads extends IList<Thread> implements Serializable{

    @SerializedName("threads")
    private List<Thread> threads;

    @SerializedName("has_more")
    private boolean hasMore;

    @Override
    public int size() {
        return threads == null ? 0 : threads.size();
    }

    @Override
    public Thread get(int i) {
        if (threads != null && threads.size() > i){
            return threads.get(i);
        }
        return null;
    }

    @Override
    public void appendAll(List<Thread> threadList) {
        // The first append takes over the caller's list itself rather than a copy.
        if (threads == null){
            threads = threadList;
        }else{
            threads.addAll(threadList);
        }
    }

    @Override
    public void clear() {
        if (threads != null){
            threads.clear();
        }
    }

    /**
     * Returns the held list of Thread objects by reference, not a copy, so changes made through it
     * affect this object.
     */
    public List<Thread> getThreadReplies() {
        return threads;
    }

    public void setThreadReplies(List<Thread> threads) {
        this.threads = threads;
    }


}
