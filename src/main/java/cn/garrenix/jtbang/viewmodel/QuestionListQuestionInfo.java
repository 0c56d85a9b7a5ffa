package cn.garrenix.jtbang.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.garrenix.jtbang.net.TimeAgoUtils;

import java.util.Date;

/**
 * One row of the question list. It is Parcelable and carries its UserInfo as a nested Parcelable.
 */
public class QuestionListQuestionInfo implements Parcelable
{
	private String question_content;

	private String question_detail;

	private long add_time;

	private int answer_count;

	private UserInfo user_info;

	private int focus_count;

	private int view_count;

	private int question_id;

	/**
	 * The only constructor. createFromParcel depends on its parameter order matching
	 * writeToParcel.
	 */
	public QuestionListQuestionInfo(String question_content,
			String question_detail, long add_time, int answer_count,
			UserInfo user_info, int focus_count, int view_count,
			int question_id)
	{
		super();
		this.question_content = question_content;
		this.question_detail = question_detail;
		this.add_time = add_time;
		this.answer_count = answer_count;
		this.user_info = user_info;
		this.focus_count = focus_count;
		this.view_count = view_count;
		this.question_id = question_id;
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	/**
	 * @return the add_time
	 */
	public String getAdd_time()
	{
		return TimeAgoUtils.formatTimeAgo(new Date(this.add_time * 1000));
	}

	/**
	 * @return the answer_count
	 */
	public int getAnswer_count()
	{
		return answer_count;
	}

	/**
	 * 获取日期
	 * 
	 * @return
	 */
	public Date getDate()
	{
		// Seconds become milliseconds, e.g. 60 becomes 60000. Unlike getAdd_time, this gives the
		// raw Date.
		return new Date(this.add_time * 1000);
	}

	/**
	 * @return the focus_count
	 */
	public int getFocus_count()
	{
		return focus_count;
	}

	/**
	 * @return the question_content
	 */
	public String getQuestionContent()
	{
		// getQuestionContent and getQuestion_content return the same field. Both setters also
		// write that one field.
		return question_content;
	}

	/**
	 * @return the question_content
	 */
	public String getQuestion_content()
	{
		return question_content;
	}

	/**
	 * @return the question_detail
	 */
	public String getQuestion_detail()
	{
		return question_detail;
	}

	/**
	 * @return the question_id
	 */
	public int getQuestion_id()
	{
		return question_id;
	}

	/**
	 * @return the user_info
	 */
	public UserInfo getUser_info()
	{
		return user_info;
	}

	/**
	 * @return the view_count
	 */
	public int getView_count()
	{
		return view_count;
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
	 * @param answer_count
	 *            the answer_count to set
	 */
	public void setAnswer_count(int answer_count)
	{
		this.answer_count = answer_count;
	}

	/**
	 * @param focus_count
	 *            the focus_count to set
	 */
	public void setFocus_count(int focus_count)
	{
		this.focus_count = focus_count;
	}

	/**
	 * @param question_content
	 *            the question_content to set
	 */
	public void setQuestionContent(String question_content)
	{
		this.question_content = question_content;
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
	 * @param question_id
	 *            the question_id to set
	 */
	public void setQuestion_id(int question_id)
	{
		this.question_id = question_id;
	}

	/**
	 * @param user_info
	 *            the user_info to set
	 */
	public void setUser_info(UserInfo user_info)
	{
		this.user_info = user_info;
	}

	/**
	 * @param view_count
	 *            the view_count to set
	 */
	public void setView_count(int view_count)
	{
		this.view_count = view_count;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order defines the parcel layout. Reading must follow it exactly.
		dest.writeString(question_content);
		dest.writeString(question_detail);
		dest.writeLong(add_time);
		dest.writeInt(answer_count);
		// writeParcelable also records the class and accepts null. readParcelable needs a class
		// loader to rebuild it.
		dest.writeParcelable(user_info, flags);
		dest.writeInt(focus_count);
		dest.writeInt(view_count);
		dest.writeInt(question_id);
	}

	/**
	 * Returns the same CREATOR instance each time.
	 */
	public static Parcelable.Creator<QuestionListQuestionInfo> getCreator()
	{
		return CREATOR;
	}

	public static final Parcelable.Creator<QuestionListQuestionInfo> CREATOR = new Parcelable.Creator<QuestionListQuestionInfo>()
	{
		public QuestionListQuestionInfo createFromParcel(Parcel p)
		{
			// Java evaluates arguments left to right, so the reads happen in constructor parameter
			// order, which matches the write order.
			return new QuestionListQuestionInfo(p.readString(), p.readString(),
					p.readLong(), p.readInt(),
					p.readParcelable(UserInfo.class
							.getClassLoader()), p.readInt(), p.readInt(),
					p.readInt());
		}

		public QuestionListQuestionInfo[] newArray(int size)
		{
			return new QuestionListQuestionInfo[size];
		}
	};
}
