package cn.garrenix.jtbang.net;

import java.util.Date;

public class TimeAgoUtils {
	public static long millisBetween(Date now, Date then) {
		return now.getTime() - then.getTime();
	}
	
	/**
	 * Each unit is truncated from the full difference, e.g. 7,250,000 ms gives 2小时前. A future date
	 * gives negative seconds.
	 */
	public static String formatTimeAgo(Date date) {
        String result = "";
        long mss = TimeAgoUtils.millisBetween(new Date(), date);
        long seconds = mss / 1000;
        if (seconds < 60) {
            result = seconds + "秒前";
            return result;
        }
        long minutes = mss / (60 * 1000);
        if (minutes < 60) {
            result = minutes + "分钟前";
            return result;
        }
        long hours = mss / (60 * 60 * 1000);
        if (hours < 24) {
            result = hours + "小时前";
            return result;
        }
        // 24*60*60*1000 = 86,400,000, which fits in an int.
        long days = mss / (24 * 60 * 60 * 1000);
        result = days + "天前";
        return result;
    }
}
