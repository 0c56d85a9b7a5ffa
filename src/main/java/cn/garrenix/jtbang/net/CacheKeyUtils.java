package cn.garrenix.jtbang.net;

import java.security.MessageDigest;

public class CacheKeyUtils {
	/**
	 * Turns a URL into a cache file name: the MD5 of the URL as 32 lower-case hex digits.
	 */
	public static String toCacheKey(String url){
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for(byte b : bytes){
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(url.hashCode());
	}
}
