/*
 * Holds push notifications parsed from the "result" array, together with the "last_start" value
 * and the inherited row total. appendAll adds items at the tail, and addListAtHeader adds them at
 * the front. Reads are guarded: an unset list has size 0, and get returns null past the end.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PushNotificationItems extends IList<PushNotificationItem> implements Serializable {
	@SerializedName("result")
	private List<PushNotificationItem> notifications;
	/**
	 * The raw "last_start" value; this class only stores it and hands it back.
	 */
	@SerializedName("last_start")
	private long latestTime;

	public void setTotalRow(int total) {
		this.totalSize = total;
	}

	public int getTotalRow() {
		return this.totalSize;
	}

	@Override
	public int size() {
		return notifications == null ? 0 : notifications.size();
	}

	@Override
	public PushNotificationItem get(int index) {
		// Example: with 2 items, get(1) returns the second item and get(2) returns null.
		return size() > index ? notifications.get(index) : null;
	}

	@Override
	public void appendAll(List<PushNotificationItem> list) {
		if (list != null && list.size() > 0)
			notifications.addAll(list);
	}

	/**
	 * Each item is inserted at index 0 in turn, so the batch ends up reversed: an existing [x]
	 * plus [a, b] becomes [b, a, x].
	 */
	public void addListAtHeader(List<PushNotificationItem> list) {
		if (null != list && list.size() > 0) {
			for (PushNotificationItem item : list) {
				notifications.add(0, item);
			}
		}
	}

	@Override
	public void clear() {
		if (size() > 0)
			notifications.clear();
	}

	public void setNotifications(List<PushNotificationItem> notifications) {
		this.notifications = notifications;
	}

	public List<PushNotificationItem> getNotifications() {
		return notifications;
	}

	public void setLatestTime(long latestTime) {
		this.latestTime = latestTime;
	}

	public long getLatestTime() {
		return latestTime;
	}
}
