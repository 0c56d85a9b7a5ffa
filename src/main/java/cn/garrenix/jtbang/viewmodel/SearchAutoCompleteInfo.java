/*
 * Autocomplete suggestion whose url tail is parsed as a question id.
 */
package cn.garrenix.jtbang.viewmodel;

public class SearchAutoCompleteInfo
{
	private String name;
	private String url;
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	public int getQuestionId()
	{
		int qid = -1;
		// A url ending "/57" gives 57; with no slash the result stays -1.
		int slashIndex = this.url.lastIndexOf("/");
		if(slashIndex != -1)
			qid = Integer.valueOf(this.url.substring(slashIndex+1, this.url.length()));
		return qid;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
}
