/*
 * Holds RSS messages parsed from the "result" array, together with the "last_start" value and the
 * inherited row total, behind the IList contract. appendAll adds items at the tail, and
 * addListAtHeader adds them at the front. An unset list reads as size 0, and get returns null past
 * the end.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RssMessages extends IList<RssMessage> implements Serializable {
	@SerializedName("result")
	private List<RssMessage> notifications;
	/**
	 * The raw "last_start" value; it is only stored and returned.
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
	public RssMessage get(int index) {
		return size() > index ? notifications.get(index) : null;
	}

	@Override
	public void appendAll(List<RssMessage> list) {
		if (list != null && list.size() > 0)
			notifications.addAll(list);
	}

	/**
	 * Each message goes in at index 0 in turn, so the batch lands reversed: [x] plus [a, b]
	 * becomes [b, a, x].
	 */
	public void addListAtHeader(List<RssMessage> list) {
		if (null != list && list.size() > 0) {
			for (RssMessage item : list) {
				notifications.add(0, item);
			}
		}
	}

	@Override
	public void clear() {
		if (size() > 0)
			notifications.clear();
	}

	public void setNotifications(List<RssMessage> notifications) {
		this.notifications = notifications;
	}

	public List<RssMessage> getNotifications() {
		return notifications;
	}

	public void setLatestTime(long latestTime) {
		this.latestTime = latestTime;
	}

	public long getLatestTime() {
		return latestTime;
	}
}
