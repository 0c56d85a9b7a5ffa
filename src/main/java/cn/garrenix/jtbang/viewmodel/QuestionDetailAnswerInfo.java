package cn.garrenix.jtbang.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.garrenix.jtbang.net.TimeAgoUtils;

import java.util.Date;

/**
 * An answer on the question detail screen. It is Parcelable so it can be passed between Android
 * components.
 */
public class QuestionDetailAnswerInfo implements Parcelable
{
	// 用户头像
	private String avatar;

	// 用户名
	private String user_name;

	// 回复ID
	private int answer_id;

	// 回复内容
	private String answer_content;

	// 发表时间
	private long add_time;

	// 评论数
	private int comment_count;

	// 感谢数
	private int thanks_count;

	// 是否赞过
	private String agree_status;

	// 用户UID
	private int uid;

	public QuestionDetailAnswerInfo()
	{
		super();
	}

	/**
	 * This constructor leaves avatar null.
	 */
	public QuestionDetailAnswerInfo(int answer_id, String answer_content,
			int uid, long add_time, int comment_count, int thanks_count,
			String agree_status, String user_name)
	{
		super();
		this.answer_id = answer_id;
		this.answer_content = answer_content;
		this.uid = uid;
		this.add_time = add_time;
		this.comment_count = comment_count;
		this.thanks_count = thanks_count;
		this.agree_status = agree_status;
		this.user_name = user_name;
	}

	/**
	 * @return the add_time
	 */
	public String getAdd_time()
	{
		// Seconds are turned into milliseconds, e.g. 60 becomes 60000, and then formatted as
		// relative time.
		return TimeAgoUtils.formatTimeAgo(new Date(this.add_time * 1000));
	}

	/**
	 * @return the agree_status
	 */
	public String getAgree_status()
	{
		return agree_status;
	}

	/**
	 * @return the answer_content
	 */
	public String getAnswer_content()
	{
		return answer_content;
	}

	/**
	 * @return the answer_id
	 */
	public int getAnswer_id()
	{
		return answer_id;
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar()
	{
		return avatar;
	}

	/**
	 * @return the comment_count
	 */
	public int getComment_count()
	{
		return comment_count;
	}

	/**
	 * The accessors are named thank, while the field is thanks_count.
	 */
	public int getThank_count()
	{
		return thanks_count;
	}

	/**
	 * @return the uid
	 */
	public int getUid()
	{
		return uid;
	}

	/**
	 * @return the user_name
	 */
	public String getUser_name()
	{
		return user_name;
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
	 * @param agree_status
	 *            the agree_status to set
	 */
	public void setAgree_status(String agree_status)
	{
		this.agree_status = agree_status;
	}

	/**
	 * @param answer_content
	 *            the answer_content to set
	 */
	public void setAnswer_content(String answer_content)
	{
		this.answer_content = answer_content;
	}

	/**
	 * @param answer_id
	 *            the answer_id to set
	 */
	public void setAnswer_id(int answer_id)
	{
		this.answer_id = answer_id;
	}

	/**
	 * @param avatar
	 *            the avatar to set
	 */
	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	/**
	 * @param comment_count
	 *            the comment_count to set
	 */
	public void setComment_count(int comment_count)
	{
		this.comment_count = comment_count;
	}

	public void setThank_count(int thanks_count)
	{
		this.thanks_count = thanks_count;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(int uid)
	{
		this.uid = uid;
	}

	/**
	 * @param user_name
	 *            the user_name to set
	 */
	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This write order is the parcel layout. createFromParcel must read the same types in the
		// same order, or every later field shifts.
		dest.writeString(user_name);
		dest.writeInt(answer_id);
		dest.writeString(answer_content);
		dest.writeLong(add_time);
		dest.writeInt(comment_count);
		dest.writeInt(thanks_count);
		dest.writeString(agree_status);
		dest.writeString(avatar);
		dest.writeInt(uid);
	}

	public static final Parcelable.Creator<QuestionDetailAnswerInfo> CREATOR = new Parcelable.Creator<QuestionDetailAnswerInfo>()
	{
		public QuestionDetailAnswerInfo createFromParcel(Parcel p)
		{
			QuestionDetailAnswerInfo q = new QuestionDetailAnswerInfo();
			q.setUser_name(p.readString());
			q.setAnswer_id(p.readInt());
			q.setAnswer_content(p.readString());
			q.setAdd_time(p.readLong());
			q.setComment_count(p.readInt());
			q.setThank_count(p.readInt());
			q.setAgree_status(p.readString());
			q.setAvatar(p.readString());
			q.setUid(p.readInt());
			return q;
		}

		public QuestionDetailAnswerInfo[] newArray(int i)
		{
			// Returns an array of i nulls for the framework to fill.
			return new QuestionDetailAnswerInfo[i];
		}
	};
}
