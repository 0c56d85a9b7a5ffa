/*
 * Holds the outcome of a login: an error number and message, plus an rsm wrapper whose user record
 * carries an avatar, a name and an id.
 */
package cn.garrenix.jtbang.viewmodel;

public class LoginResultInfo
{
	/**
	 * Constant codes for failure and success; nothing in this class compares errno against them.
	 */
	public static final int LOGIN_FAIL=-1;
	public static final int LOGIN_OK=1;
	private String err;
	private int errno;
	private RSM rsm;
	public String getErr()
	{
		return err;
	}
	public int getErrno()
	{
		return errno;
	}
	public RSM getRsm()
	{
		return rsm;
	}
	public void setErr(String err)
	{
		this.err = err;
	}
	public void setErrno(int errno)
	{
		this.errno = errno;
	}
	public void setRsm(RSM rsm)
	{
		this.rsm = rsm;
	}
	
	/**
	 * return struct
	 *
	 */
	public static class RSM
	{
		public User user;
	}
	
	/**
	 * user info struct
	 * 
	 *
	 */
	public static class User
	{
		public String avatar;
		public String username;
		public int userid;
	}
}
