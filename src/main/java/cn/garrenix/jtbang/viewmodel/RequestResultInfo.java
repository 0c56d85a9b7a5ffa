/*
 * Holds a generic request result: an error number, an error message and an rsm record with a type,
 * a preview and a url.
 */
package cn.garrenix.jtbang.viewmodel;

public class RequestResultInfo
{
	public static final int REQUEST_OK=1;
	public static final int REQUEST_FAILED=-1;
	private int errno;
	private RSM rsm;
	private String err;
	
	public int getErrno()
	{
		return errno;
	}
	public RSM getRsm()
	{
		return rsm;
	}
	public String getErr()
	{
		return err;
	}
	public void setErrno(int errno)
	{
		this.errno = errno;
	}
	public void setRsm(RSM rsm)
	{
		this.rsm = rsm;
	}
	public void setErr(String err)
	{
		this.err = err;
	}
	
	/**
	 * RSM is a non-static inner class, so creating one in Java code needs an enclosing
	 * RequestResultInfo instance.
	 */
	public class RSM
	{
		/**
		 * Constants read as add and remove; no code here compares type with them.
		 */
		public static final String ADD_FOCUS ="add";
		public static final String REMOVE_FOCUS="remove";
		private String type;
		private String preview;
		private String url;
		
		public String getType()
		{
			return type;
		}
		public String getPreview()
		{
			return preview;
		}
		public String getUrl()
		{
			return url;
		}
		public void setType(String type)
		{
			this.type = type;
		}
		public void setPreview(String preview)
		{
			this.preview = preview;
		}
		public void setUrl(String url)
		{
			this.url = url;
		}
	}
}
