/*
 * Holds one private-letter conversation row for the user center, filled through its setters. The
 * update time is stored as a raw number and only turned into display text when read.
 */
package cn.garrenix.jtbang.viewmodel;

import cn.garrenix.jtbang.net.TimeAgoUtils;

import java.util.Date;

public class UserCenterPersonalLetterInfo {
	
	private int uid;
	private int id;
	private String user_name;
	private String last_message;
	private long update_time;
	private int unread;
	private int count;
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getLast_message() {
		return last_message;
	}

	public void setLast_message(String last_message) {
		this.last_message = last_message;
	}

	/**
	 * The stored value is treated as seconds and multiplied by 1000 in long arithmetic to get the
	 * milliseconds Date expects, so 1,500,000,000 becomes 1,500,000,000,000. The getter returns
	 * formatted text while the setter takes the raw number, so the two are not symmetric.
	 */
	public String getUpdate_time() {
		return TimeAgoUtils.formatTimeAgo(new Date(update_time*1000));
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}
	

}
