package com.alsatec.gchelper.model;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.group.Thread;

import java.io.Serializable;

/**
 * One recommended thread. "item_id" is the thread id; the thread itself comes in "data_thread"
 * when the list is requested with fetchData=true, and is null otherwise.
 */
public class RecommendTopic implements IItem, Serializable {
	@SerializedName("item_id")
	private long threadId;

	@SerializedName("data_thread")
	private Thread thread;

	public long getThreadId() {
		return threadId;
	}

	public Thread getThread() {
		return thread;
	}
}
