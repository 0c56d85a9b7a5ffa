package cn.garrenix.jtbang.base;

import cn.garrenix.jtbang.net.ResponseParser;

class VersionParser implements ResponseParser {
	/**
	 * The task that created this parser.
	 */
	final UpdateCheckTask task;
	
	VersionParser(UpdateCheckTask task) {
		super();
		this.task = task;
	}
	
	/**
	 * This method will parse version code from response string.
	 * 
	 * @param response
	 *            Response string.
	 * @return Integer
	 */
	public Integer parseVersion(String response) {
		int code = -1001;
		try {
			code = task.parseVersionCode(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	
	@Override
	public Object parse(String content) {
		return parseVersion(content);
	}
}
