/*
 * Describes one notification and turns its raw fields into display text. getAction_type maps the
 * numeric action code to a fixed Chinese phrase, getAdd_time renders the stored epoch seconds as
 * relative time through TimeAgoUtils, and getP_user_name hides the actor's name for codes whose
 * phrase has no actor. getQuestionId pulls a numeric question id out of key_url, which has no
 * setter in this class.
 */
package cn.garrenix.jtbang.viewmodel;

import cn.garrenix.jtbang.net.TimeAgoUtils;

import java.util.Date;

public class NotificationInfo
{
	/**
	 * Private action codes matched against action_type in getAction_type and getP_user_name.
	 */
	private static final int PURE_TEXT=100;
	private static final int BE_FOCUSED=101;
	private static final int FOCUSED_QUESTION_NEW_ANSWER=102;
	private static final int COMMENT_AT=103;
	private static final int BE_INVITED=104;
	private static final int ANSWER_COMMENTED=105;
	private static final int QUESTION_COMMENTED=106;
	private static final int ANSWER_SUPPORTED=107;
	private static final int ANSWER_THANKED=108;
	private static final int QUESTION_EDITED=110;
	private static final int ANSWER_DELETED=111;
	private static final int QUESTION_REDIRECT=113;
	private static final int QUESTION_THANKED=114;
	private static final int ANSWER_AT=115;
	private static final int QUESTION_COMMENT_AT=116;
	private static final int ARTICAL_NEW_COMMENT=117;
	private static final int ARTICAL_COMMENT_AT=118;
	
	private String key_url;
	private int action_type;//通知类型
	private int model_type;
	private int notification_id;
	private int read_flag;
	private String p_user_name;
	private long add_time;
	private String title;
	/**
	 * @return the action_type
	 */
	public String getAction_type()
	{
		String actionDesc = "";
		// Codes without a case, such as BE_FOCUSED (101), or any unrecognized value leave the
		// result as the empty string; COMMENT_AT and QUESTION_COMMENT_AT share the same phrase.
		switch(action_type)
		{
			case NotificationInfo.PURE_TEXT:
				actionDesc = "纯文本通知";
				break;
			case NotificationInfo.BE_INVITED:
				actionDesc = "邀请你回答问题";
				break;
			case NotificationInfo.FOCUSED_QUESTION_NEW_ANSWER:
				actionDesc = "您关注的问题增加了新回复";
				break;
			case NotificationInfo.COMMENT_AT:
				actionDesc = "在评论中提到了你";
				break;
			case NotificationInfo.QUESTION_THANKED:
				actionDesc = "感谢了你发表的问题";
				break;
			case NotificationInfo.ANSWER_SUPPORTED:
				actionDesc = "赞了你";
				break;
			case NotificationInfo.ANSWER_THANKED:
				actionDesc = "感谢了你的回复";
				break;
			case NotificationInfo.QUESTION_EDITED:
				actionDesc = "你发表的问题被编辑了";
				break;
			case NotificationInfo.QUESTION_COMMENTED:
				actionDesc = "评论了你的问题";
				break;
			case NotificationInfo.ANSWER_COMMENTED:
				actionDesc = "评论了你的回复";
				break;
			case NotificationInfo.ANSWER_DELETED:
				actionDesc = "你发表的回复被删除了";
				break;
			case NotificationInfo.ANSWER_AT:
				actionDesc = "在回复中提到了你";
				break;
			case NotificationInfo.QUESTION_REDIRECT:
				actionDesc = "你发表的问题被重定向了";
				break;
			case NotificationInfo.QUESTION_COMMENT_AT:
				actionDesc = "在评论中提到了你";
				break;
			case NotificationInfo.ARTICAL_NEW_COMMENT:
				actionDesc = "你的文章有新评论";
				break;
			case NotificationInfo.ARTICAL_COMMENT_AT:
				actionDesc = "在文章评论中提到你";
				break;
		}
		return actionDesc;
	}
	/**
	 * @return the add_time
	 */
	public String getAdd_time()
	{
		// add_time is in seconds; multiplying the long by 1000 gives the milliseconds Date
		// expects, and the long arithmetic avoids int overflow.
		return TimeAgoUtils.formatTimeAgo(new Date(this.add_time * 1000));
	}
	/**
	 * @return the model_type
	 */
	public int getModel_type()
	{
		return model_type;
	}
	/**
	 * @return the notification_id
	 */
	public int getNotification_id()
	{
		return notification_id;
	}
	/**
	 * @return the p_user_name
	 */
	public String getP_user_name()
	{
		// These texts read without an acting user, so the name is blanked.
		return action_type == FOCUSED_QUESTION_NEW_ANSWER || action_type == QUESTION_EDITED ||
				action_type == ANSWER_DELETED || action_type == QUESTION_REDIRECT ||
				action_type == ARTICAL_NEW_COMMENT ? "" : p_user_name;
	}
	/**
	 * @return the question id parsed from key_url, or -1
	 */
	public int getQuestionId()
	{
		// Returns -1 when key_url has no "question/" marker or no "?"; otherwise the id is the
		// text between them.
		int qid = -1;
		int startIdx = key_url.indexOf("question/");
		if(startIdx != -1)
		{
			int endIdx = key_url.indexOf("?");
			// For a key_url ending in "question/42?x=1", adding 9 (the length of "question/") to
			// startIdx lands on "4", so the substring up to "?" is "42"; a non-numeric piece makes
			// Integer.valueOf throw NumberFormatException.
			if(endIdx != -1)
				qid = Integer.valueOf(key_url.substring(startIdx + 9, endIdx));
		}
		return qid;
	}
	
	/**
	 * @return the read_flag
	 */
	public int getRead_flag()
	{
		return read_flag;
	}
	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}
	/**
	 * @param action_type the action_type to set
	 */
	public void setAction_type(int action_type)
	{
		// Stores the raw code, but the only getter returns the phrase, so the number cannot be
		// read back through this class.
		this.action_type = action_type;
	}
	/**
	 * @param add_time the add_time to set
	 */
	public void setAdd_time(long add_time)
	{
		this.add_time = add_time;
	}
	/**
	 * @param model_type the model_type to set
	 */
	public void setModel_type(int model_type)
	{
		this.model_type = model_type;
	}
	/**
	 * @param notification_id the notification_id to set
	 */
	public void setNotification_id(int notification_id)
	{
		this.notification_id = notification_id;
	}
	/**
	 * @param p_user_name the p_user_name to set
	 */
	public void setP_user_name(String p_user_name)
	{
		this.p_user_name = p_user_name;
	}
	/**
	 * @param read_flag the read_flag to set
	 */
	public void setRead_flag(int read_flag)
	{
		this.read_flag = read_flag;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
}
