/*
 * Holds app-wide login state in static fields, restores it when the process starts and writes it
 * back when asked. onCreate reads the default shared preferences into settings and autoLogin and
 * loads the type-1 cookies from the database; saveState reverses both steps. Nothing here saves
 * changes on its own, so callers must invoke saveState, and static fields read before onCreate
 * runs still hold their initial values.
 */
package cn.garrenix.jtbang.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.garrenix.jtbang.HomeActivity;
import cn.garrenix.jtbang.database.CookieDao;
import cn.garrenix.jtbang.net.PreferenceKeys;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class JTBApplication extends Application {
	
	public static SharedPreferences preferences;
	public static boolean loggedIn = false;
	/**
	 * Replaced by onCreate with the list loaded from the database; if it is null when saveState
	 * runs, saveCookies only clears the stored rows.
	 */
	public static List<Cookie> cookies;
	public static AppSettings settings = new AppSettings();
	public static boolean autoLogin = false;
	public static HomeActivity homeActivity;
	
	
	/**
	 * Each guard skips its half until onCreate has run: without instance there is no Context for
	 * the database, and without preferences there is no editor.
	 */
	public static void saveState() {
		if (instance != null) {
			new CookieDao(instance).saveCookies(cookies, 1);
		}
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(PreferenceKeys.keyAutoLogin, autoLogin);
			editor.putString(PreferenceKeys.keyPassword, settings.password);
			editor.putInt(PreferenceKeys.keyUserId, settings.userId);
			editor.putString(PreferenceKeys.keyUserName, settings.userName);
			editor.putString(PreferenceKeys.keyUserTopics, settings.focusTopics);
			editor.putString(PreferenceKeys.keyUserAvatar, settings.avatar);
			editor.putString(PreferenceKeys.keyUserTopicIds, settings.focusTopicIds);
			// commit writes synchronously, so the values are stored by the time saveState returns.
			editor.commit();
		}
	}
	
	/**
	 * Set in onCreate; saveState, being static, uses it as the Context for the cookie database.
	 */
	private static JTBApplication instance;
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		// Assigned first, because every read below goes through it.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		instance = this;
		// Brings back what saveState stored; HomeActivity logs in again when autoLogin is set.
		autoLogin = preferences.getBoolean(PreferenceKeys.keyAutoLogin, false);
		settings.password = preferences.getString(PreferenceKeys.keyPassword, "");
		settings.userId = preferences.getInt(PreferenceKeys.keyUserId, 0);
		settings.userName = preferences.getString(PreferenceKeys.keyUserName, "");
		settings.focusTopics = preferences.getString(PreferenceKeys.keyUserTopics, "");
		settings.avatar = preferences.getString(PreferenceKeys.keyUserAvatar, "");
		settings.focusTopicIds = preferences.getString(PreferenceKeys.keyUserTopicIds, "");
		// Loads rows tagged type 1, the same tag saveState writes with.
		cookies = new CookieDao(this).loadCookies(1);
		
	}

}
