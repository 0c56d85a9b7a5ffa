package cn.garrenix.jtbang.viewmodel;

import cn.garrenix.jtbang.net.TimeAgoUtils;

import java.util.Date;

/**
 * One message in a private-letter dialog. Its natural ordering uses only id, so two items with
 * equal ids compare as equal even when their other fields differ.
 */
public class UserCenterPersonalLetterDialogItem implements Comparable<UserCenterPersonalLetterDialogItem>
{
	private int id;
	private int uid;
	private String user_name;
	private int sender_remove;
	private int recipient_remove;
	private String message;
	private long add_time;
	private long receipt;
	private int dialog_id;
	
	/**
	 * @return the add_time
	 */
	public String getAdd_time()
	{
		// add_time is in seconds. Multiplying by 1000 gives milliseconds, e.g. 30 becomes 30000,
		// and the result is formatted as relative time.
		return TimeAgoUtils.formatTimeAgo(new Date(this.add_time * 1000));
	}
	/**
	 * @return the dialog_id
	 */
	public int getDialog_id()
	{
		return dialog_id;
	}
	/**
	 * @return the id
	 */
	public int getId()
	{
		return id;
	}
	/**
	 * @return the message
	 */
	public String getMessage()
	{
		return message;
	}
	/**
	 * @return the receipt
	 */
	public long getReceipt()
	{
		return receipt;
	}
	/**
	 * @return the recipient_remove
	 */
	public int getRecipient_remove()
	{
		return recipient_remove;
	}
	/**
	 * @return the sender_remove
	 */
	public int getSender_remove()
	{
		return sender_remove;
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
	 * @param add_time the add_time to set
	 */
	public void setAdd_time(long add_time)
	{
		this.add_time = add_time;
	}
	/**
	 * @param dialog_id the dialog_id to set
	 */
	public void setDialog_id(int dialog_id)
	{
		this.dialog_id = dialog_id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}
	/**
	 * @param receipt the receipt to set
	 */
	public void setReceipt(long receipt)
	{
		this.receipt = receipt;
	}
	/**
	 * @param recipient_remove the recipient_remove to set
	 */
	public void setRecipient_remove(int recipient_remove)
	{
		this.recipient_remove = recipient_remove;
	}
	/**
	 * @param sender_remove the sender_remove to set
	 */
	public void setSender_remove(int sender_remove)
	{
		this.sender_remove = sender_remove;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(int uid)
	{
		this.uid = uid;
	}
	/**
	 * @param user_name the user_name to set
	 */
	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}
	/**
	 * Compares explicitly rather than subtracting ids, because this.id - another.id can overflow
	 * int for ids far apart and flip the sign. A null argument throws NullPointerException.
	 */
	@Override
	public int compareTo(UserCenterPersonalLetterDialogItem another)
	{
		// 按id升序排列
		return this.id > another.id ? 1 : this.id < another.id ? -1 : 0;
	}
}
