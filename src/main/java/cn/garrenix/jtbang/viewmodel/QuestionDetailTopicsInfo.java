package cn.garrenix.jtbang.viewmodel;

public class QuestionDetailTopicsInfo
{
	private int topic_id;

	/**
	 * The accessors are getTitle and setTitle, although the field is topic_title.
	 */
	private String topic_title;

	/**
	 * @return the topic_id
	 */
	public int getTopic_id()
	{
		return topic_id;
	}


	/**
	 * @return the topic_title
	 */
	public String getTitle()
	{
		return topic_title;
	}


	/**
	 * @param topic_title
	 *            the topic_title to set
	 */
	public void setTitle(String topic_title)
	{
		this.topic_title = topic_title;
	}
}
