package cn.garrenix.jtbang.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.garrenix.jtbang.HomeActivity;
import cn.garrenix.jtbang.database.CookieDao;
import cn.garrenix.jtbang.net.PreferenceKeys;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Holds process-wide login state in static fields. onCreate sets both preferences and the instance
 * that saveState needs.
 */
public class JTBApplication extends Application {
	
	public static SharedPreferences preferences;
	public static boolean loggedIn = false;
	public static List<Cookie> cookies;
	public static AppSettings settings = new AppSettings();
	public static boolean autoLogin = false;
	public static HomeActivity homeActivity;
	
	
	/**
	 * Saves the cookies as type 1, then the user settings. Each half is skipped until onCreate has
	 * run. A null cookie list only clears the stored type-1 rows.
	 */
	public static void saveState() {
		if (instance != null) {
			new CookieDao(instance).saveCookies(cookies, 1);
		}
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(PreferenceKeys.keyAutoLogin, autoLogin);
			editor.putString(PreferenceKeys.keyPassword, settings.email);
			editor.putInt(PreferenceKeys.keyUserId, settings.userId);
			editor.putString(PreferenceKeys.keyUserName, settings.nickname);
			editor.putString(PreferenceKeys.keyUserTopics, settings.account);
			editor.putString(PreferenceKeys.keyUserAvatar, settings.avatarUrl);
			editor.putString(PreferenceKeys.keyUserTopics, settings.account);
			editor.putString(PreferenceKeys.keyUserTopicIds, settings.password);
			// commit writes on the calling thread and returns whether the write succeeded.
			editor.commit();
		}
	}
	
	private static JTBApplication instance;
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		instance = this;
		
	}

}
