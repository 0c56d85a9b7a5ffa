package cn.garrenix.jtbang.viewmodel;

import cn.garrenix.jtbang.net.TimeAgoUtils;

import java.util.Date;

/**
 * The question part of a detail response. The category_info and user_info objects are null if the
 * response lacks them.
 */
public class QuestionDetailQuestionInfo
{
	// 提问内容
	private String question_content;

	// 提问描述
	private String question_detail;

	// 发表时间
	private long add_time;

	// 最佳回复ID
	private int best_answer;

	// 发表用户UID
	private int published_uid;

	// 分类信息
	private QuestionDetailCatagoryInfo category_info;

	// 提问者信息
	private UserInfo user_info;

	/**
	 * @return the add_time
	 */
	public String getAdd_time()
	{
		// add_time is stored in seconds. Multiplying by 1000 gives the milliseconds Date expects,
		// e.g. 120 becomes 120000. The result is formatted as relative time, not as a date.
		return TimeAgoUtils.formatTimeAgo(new Date(this.add_time * 1000));
	}


	/**
	 * @return the best_answer
	 */
	public int getBest_answer()
	{
		return best_answer;
	}


	/**
	 * @return the category_info
	 */
	public QuestionDetailCatagoryInfo getCategory_info()
	{
		return category_info;
	}


	/**
	 * @return the published_uid
	 */
	public int getPublished_uid()
	{
		// Compare this with a user's uid to tell whether that user asked the question.
		return published_uid;
	}


	/**
	 * 获取提问内容
	 * 
	 * @return the question_content
	 */
	public String getQuestion_content()
	{
		return question_content;
	}


	/**
	 * 获取提问描述
	 * 
	 * @return the question_detail
	 */
	public String getQuestion_detail()
	{
		return question_detail;
	}


	/**
	 * @return the user_info
	 */
	public UserInfo getUser_info()
	{
		return user_info;
	}


	/**
	 * @param add_time
	 *            the add_time to set
	 */
	public void setAdd_time(long add_time)
	{
		this.add_time = add_time;
	}


	/**
	 * @param best_answer
	 *            the best_answer to set
	 */
	public void setBest_answer(int best_answer)
	{
		this.best_answer = best_answer;
	}


	/**
	 * @param category_info
	 *            the category_info to set
	 */
	public void setCategory_info(QuestionDetailCatagoryInfo category_info)
	{
		this.category_info = category_info;
	}


	/**
	 * @param published_uid
	 *            the published_uid to set
	 */
	public void setPublished_uid(int published_uid)
	{
		this.published_uid = published_uid;
	}


	/**
	 * @param question_content
	 *            the question_content to set
	 */
	public void setQuestion_content(String question_content)
	{
		this.question_content = question_content;
	}


	/**
	 * @param question_detail
	 *            the question_detail to set
	 */
	public void setQuestion_detail(String question_detail)
	{
		this.question_detail = question_detail;
	}


	/**
	 * @param user_info
	 *            the user_info to set
	 */
	public void setUser_info(UserInfo user_info)
	{
		this.user_info = user_info;
	}
}
