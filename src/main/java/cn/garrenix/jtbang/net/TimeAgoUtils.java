/*
 * Turns a past Date into a short Chinese relative-time label in seconds, minutes, hours or days.
 */
package cn.garrenix.jtbang.net;

import java.util.Date;

public class TimeAgoUtils {
	public static long millisBetween(Date now, Date then) {
		return now.getTime() - then.getTime();
	}
	
	/**
	 * Each unit divides the same millisecond gap, so values truncate: 5,400,000 ms is 5400
	 * seconds, then 90 minutes, then 1 hour, giving "1小时前".
	 */
	public static String formatTimeAgo(Date date) {
        long millis = millisBetween(new Date(), date);
        long seconds = millis / 1000;
        if (seconds < 60) {
            return seconds + "秒前";
        }
        long minutes = millis / (60 * 1000);
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = millis / (60 * 60 * 1000);
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = millis / (24 * 60 * 60 * 1000);
        return days + "天前";
    }
}
