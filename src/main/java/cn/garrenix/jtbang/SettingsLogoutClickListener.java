/*
 * Logs out by clearing the auto-login and logged-in flags and saving the application state. It
 * then returns RESULT_OK to the caller and closes the settings screen.
 */
package cn.garrenix.jtbang;

import android.app.Activity;
import android.view.View;

import cn.garrenix.jtbang.application.JTBApplication;

/**
 * 设置界面注销按钮点击监听器
 *
 */
class SettingsLogoutClickListener implements View.OnClickListener {
	/**
	 * 设置界面实例
	 */
	final UserSystemSettingActivity activity;

	/**
	 * 构造SettingsLogoutClickListener实例
	 * @param activity 设置界面实例
	 */
	SettingsLogoutClickListener(UserSystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JTBApplication.autoLogin = false;
		JTBApplication.loggedIn = false;
		// The flags are cleared before saving so that the saved state reflects the logout.
		JTBApplication.saveState();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	
}
