package cn.garrenix.jtbang.viewmodel;

public class TopicInterestResult
{
	/**
	 * Defaults to 0 if it is never set.
	 */
	private int add_topics_count;
	/**
	 * -1 with the message in err when the server refuses the request; absent (0) on success.
	 */
	private int errno;
	private String err;

	/**
	 * @return the add_topics_count
	 */
	public int getAdd_topics_count()
	{
		return add_topics_count;
	}

	/**
	 * @param add_topics_count the add_topics_count to set
	 */
	public void setAdd_topics_count(int add_topics_count)
	{
		this.add_topics_count = add_topics_count;
	}

	public int getErrno()
	{
		return errno;
	}

	public String getErr()
	{
		return err;
	}
}
