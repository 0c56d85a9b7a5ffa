/*
 * Constant key strings for stored user values such as name, password, auto-login, score, id,
 * topics, avatar, first start and notice update time. The fields are public and non-final.
 */
package cn.garrenix.jtbang.net;

public class PreferenceKeys {
	public static String keyUserName = "USER_NAME";
	public static String keyPassword = "PASSWORD";
	public static String keyAutoLogin = "AUTO_LOGIN";
	public static String keyScore = "SCORE";
	public static String keyUserId = "USER_ID";
	public static String keyUserTopics = "USER_TOPICS";
	public static String keyUserTopicIds = "USER_TOPICIDS";
	public static String keyUserAvatar = "USER_AVERTER";
	public static String keyIsFirstStart = "IS_FIRST_START";
	public static String keyLastNoticeUpdateTime = "LAST_NOTICE_UPDATE_TIME";
}
