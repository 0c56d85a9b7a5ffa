package cn.garrenix.jtbang.viewmodel;

/**
 * 语音识别返回的json结果, item中为识别出的候选文字
 */
public class BaiduVoiceJsonItem
{
	private String[] item;
	/**
	 * @return the item
	 */
	public String[] getItem()
	{
		return item;
	}
}
