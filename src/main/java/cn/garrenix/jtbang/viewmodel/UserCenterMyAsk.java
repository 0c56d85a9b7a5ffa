/*
 * Wraps one question the user asked in a nested QuestionInfo record holding the id, text, time,
 * best answer and answer count; the outer class only stores and returns that record.
 */
package cn.garrenix.jtbang.viewmodel;

import cn.garrenix.jtbang.net.TimeAgoUtils;

import java.util.Date;

public class UserCenterMyAsk
{
	private QuestionInfo question_info;
	
	/**
	 * Static nested class, so it can be created without a UserCenterMyAsk instance.
	 */
	public static class QuestionInfo
	{
		private int question_id;
		private String question_content;
		private long add_time;
		private int best_answer;
		private int answer_count;
		
		public String getAdd_time()
		{
			// add_time holds seconds; times 1000 gives the milliseconds Date needs before
			// TimeAgoUtils turns it into relative text.
			return TimeAgoUtils.formatTimeAgo(new Date(this.add_time * 1000));
		}
		public int getAnswer_count()
		{
			return answer_count;
		}
		public int getBest_answer()
		{
			return best_answer;
		}
		public String getQuestion_content()
		{
			return question_content;
		}
		public int getQuestion_id()
		{
			return question_id;
		}
		public void setAdd_time(long add_time)
		{
			this.add_time = add_time;
		}
		public void setAnswer_count(int answer_count)
		{
			this.answer_count = answer_count;
		}
		public void setBest_answer(int best_answer)
		{
			this.best_answer = best_answer;
		}
		public void setQuestion_content(String question_content)
		{
			this.question_content = question_content;
		}
		public void setQuestion_id(int question_id)
		{
			this.question_id = question_id;
		}
	}

	/**
	 * @return the question_info
	 */
	public QuestionInfo getQuestion_info()
	{
		// Null until setQuestion_info is called.
		return question_info;
	}

	/**
	 * @param question_info the question_info to set
	 */
	public void setQuestion_info(QuestionInfo question_info)
	{
		this.question_info = question_info;
	}
}
