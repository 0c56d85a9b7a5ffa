package cn.garrenix.jtbang.application;

import cn.garrenix.jtbang.viewmodel.UserInfo;

import java.util.List;

/**
 * Mutable user fields. JTBApplication.saveState stores all of them except userInfos.
 */
public class AppSettings {
	public String email;
	public String password;
	public int userId;
	public String nickname;
	public List<UserInfo> userInfos;
	public String avatarUrl; // 头像
	public String account;
}
