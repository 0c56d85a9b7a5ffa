/*
 * Wraps a list of topics and flattens it into comma-separated strings, one of topic ids and one of
 * titles.
 */
package cn.garrenix.jtbang.viewmodel;

import java.util.List;

public class MyFocusTopic
{
	private List<QuestionDetailTopicsInfo> topics_list;
	
	public MyFocusTopic()
	{
		 super();
	}
	
	public String getTopicIds()
	{
		StringBuilder sb = new StringBuilder("");
		// A null or empty list yields an empty string; for ids 3 and 8 the result is "3,8", with
		// the still-empty builder marking the first item so no leading comma appears.
		if (this.topics_list != null && this.topics_list.size() > 0)
		{
			for(QuestionDetailTopicsInfo t : this.topics_list)
			{
				if(sb.length() == 0)
					sb.append(String.valueOf(t.getTopic_id()));
				else
					sb.append("," + String.valueOf(t.getTopic_id()));
			}
		}
		return sb.toString();
	}
	
	public String getTopics()
	{
		StringBuilder sb = new StringBuilder("");
		if (this.topics_list != null && this.topics_list.size() > 0)
		{
			for(QuestionDetailTopicsInfo t : this.topics_list)
			{
				if(sb.length() == 0)
					sb.append(t.getTitle());
				else
					sb.append("," + t.getTitle());
			}
		}
		return sb.toString();
	}

	/**
	 * @param topics_list the topics_list to set
	 */
	public void setTopics_list(List<QuestionDetailTopicsInfo> topics_list)
	{
		this.topics_list = topics_list;
	}
}
