package cn.garrenix.jtbang.viewmodel;

/**
 * Accessor names differ from field names: atckey backs the attach_access_key pair, and posthash
 * backs the post_hash pair.
 */
public class HashInfo
{
	private String atckey;
	private String posthash;
	/**
	 * @return the attach_access_key
	 */
	public String getAttach_access_key()
	{
		return atckey;
	}
	/**
	 * @return the post_hash
	 */
	public String getPost_hash()
	{
		return posthash;
	}
	/**
	 * @param attach_access_key the attach_access_key to set
	 */
	public void setAttach_access_key(String attach_access_key)
	{
		this.atckey = attach_access_key;
	}
	/**
	 * @param post_hash the post_hash to set
	 */
	public void setPost_hash(String post_hash)
	{
		this.posthash = post_hash;
	}
}
