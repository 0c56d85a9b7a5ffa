package cn.garrenix.jtbang.viewmodel;

import cn.garrenix.jtbang.net.TimeAgoUtils;

import java.util.Date;

/**
 * One comment on an answer, as the comment list returns it.
 */
public class CommentInfo
{
	// 评论用户名
	private String user_name;

	// 评论内容，回复时以 <a ...>@用户名</a>: 开头
	private String message;

	// 发表时间
	private long add_time;

	/**
	 * @return the user_name
	 */
	public String getUser_name()
	{
		return user_name;
	}

	/**
	 * @return the message
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * @return add_time as relative time
	 */
	public String getTime()
	{
		// add_time is in seconds, Date wants milliseconds.
		return TimeAgoUtils.formatTimeAgo(new Date(this.add_time * 1000));
	}
}
