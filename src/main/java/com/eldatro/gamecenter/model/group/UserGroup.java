/*
 * Models a user group as Gson reads it; JSON keys match field names except "private", "type-id"
 * and "admins", which are mapped by annotations. A group is identified by its id alone: equals and
 * hashCode both use only the id. Roles in the admins list depend on position: index 0 counts as
 * the administrator and each later entry as a vice administrator, checked against a given uid or
 * the current uid from AppContent.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.ProfileInfoLite;

import java.io.Serializable;
import java.util.List;

public class UserGroup implements IItem, Serializable{
	private long id;
	private String name;
	private String desc;
	private String icon_url;
	private long thread_count;
	private int reply_count;
	private long user_count;
	private long time;
	private Boolean bChanged;
	private long last_access_time;

	private int level;
	/**
	 * 是否需要验证加入
	 */
	private boolean join_need_approval;


	/**
	 * "private" is a Java keyword, so the field needs another name and this annotation to map the
	 * key.
	 */
	@SerializedName("private")
	private boolean bPrivate;



	private Boolean locked;

	private String shit_latest_thread_title;
	private Long shit_latest_thread_time;

	@SerializedName("type-id")
	private int type;
	private Boolean need_to_join;

	@SerializedName("admins")
	private List<ProfileInfoLite> admins;

	/**
	 * Because the field is transient, Gson does not read it and Java serialization does not write
	 * it; it holds whatever setGroupStats last stored.
	 */
	private transient GroupStats groupStats;

	public String getShit_latest_thread_title() {
		return shit_latest_thread_title;
	}

	public void setShit_latest_thread_title(String shit_latest_thread_title) {
		this.shit_latest_thread_title = shit_latest_thread_title;
	}

	public Long getShit_latest_thread_time() {
		return shit_latest_thread_time;
	}

	public void setShit_latest_thread_time(Long shit_latest_thread_time) {
		this.shit_latest_thread_time = shit_latest_thread_time;
	}

	public List<ProfileInfoLite> getAdmins() {
		return admins;
	}

	public void setAdmins(List<ProfileInfoLite> admins) {
		this.admins = admins;
	}

	public GroupStats getGroupStats() {
		return groupStats;
	}

	public void setGroupStats(GroupStats groupStats) {
		this.groupStats = groupStats;
	}

	public Boolean getNeed_to_join() {
		return need_to_join;
	}

	public void setNeed_to_join(Boolean need_to_join) {
		this.need_to_join = need_to_join;
	}
	public Boolean getLocked() {
		return locked;
	}
	public void setLocked(Boolean locked) {
		this.locked = locked;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public long getThread_count() {
		return thread_count;
	}
	public void setThread_count(long thread_count) {
		this.thread_count = thread_count;
	}
	public int getReply_count() {
		return reply_count;
	}
	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}
	public long getUser_count() {
		return user_count;
	}
	public void setUser_count(long user_count) {
		this.user_count = user_count;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * A null bChanged reads as false, so callers get a plain boolean even when the value was never
	 * set.
	 */
	public boolean getbChanged(){
		return bChanged == null ? false : bChanged;
	}

	public void setbChanged(Boolean bChanged) {
		this.bChanged = bChanged;
	}

	public long getLast_access_time() {
		return last_access_time;
	}

	public void setLast_access_time(long last_access_time) {
		this.last_access_time = last_access_time;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof UserGroup){
			return id == ((UserGroup) o).id;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits into the low 32, matching equals on id; for id 4294967301 (2^32 +
		// 5) the shift gives 1, the XOR leaves low bits 5 ^ 1 = 4, and the cast returns 4.
		return (int) (id ^ (id >>> 32));
	}

	public boolean isJoin_need_approval() {
		return join_need_approval;
	}

	public void setJoin_need_approval(boolean join_need_approval) {
		this.join_need_approval = join_need_approval;
	}

	public boolean isbPrivate() {
		return bPrivate;
	}

	public void setbPrivate(boolean bPrivate) {
		this.bPrivate = bPrivate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<ProfileInfoLite> getAdminMembers() {
		return admins;
	}

	public boolean isAdministrator(){
		// Returns false when admins is null or empty; otherwise compares the first admin's user id
		// with the current uid, ignoring case.
		return admins != null && !admins.isEmpty() ?
				admins.get(0).getUserId().equalsIgnoreCase(AppContent.getInstance().getUid()) : false;
	}

	public boolean isAdministrator(String uid){
		return admins != null && !admins.isEmpty() ?
				admins.get(0).getUserId().equalsIgnoreCase(uid) : false;
	}

	/**
	 * Returns the empty string, not null, when there is no admin.
	 */
	public String getAdminNickName(){
		return admins != null && !admins.isEmpty() ?
				admins.get(0).getNickname() : "";
	}

	public boolean isViceAdministrator(String uid){
		// The list needs at least two entries, since only positions after the first can match.
		if (admins != null && admins.size() > 1){
			// the first admin is the owner, skip it
			int i = 1;
			// i acts as a one-time flag: the first pass sets it to 0 and continues, and it never
			// changes after that, so each later entry is compared with uid, ignoring case.
			for (ProfileInfoLite liteInfo : admins){
				if (i != 0){
					i = 0;
					continue;
				}
				if (liteInfo.getUserId().equalsIgnoreCase(uid)){
					return true;
				}
			}
		}
		return false;
	}

	public boolean isViceAdministrator(){
		return isViceAdministrator(AppContent.getInstance().getUid());
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
