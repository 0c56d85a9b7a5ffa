/*
 * Mutable record of the stored login fields and profile strings; JTBApplication keeps one shared
 * instance.
 */
package cn.garrenix.jtbang.application;

import cn.garrenix.jtbang.viewmodel.UserInfo;

import java.util.List;

public class AppSettings {
	public String password;
	public int userId;
	public String userName;
	/**
	 * saveState does not write this list, so it lives only in memory.
	 */
	public List<UserInfo> userInfos;
	public String avatar; // 头像
	public String focusTopics;
	public String focusTopicIds;
}
