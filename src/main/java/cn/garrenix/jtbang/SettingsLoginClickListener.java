/*
 * Opens LoginActivity for a result with request code 1.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;

/**
 * 设置界面登录按钮点击事件监听器
 */
class SettingsLoginClickListener implements View.OnClickListener {
	/**
	 * 设置界面实例
	 */
	final UserSystemSettingActivity activity;

	/**
	 * 构造SettingsLoginClickListener实例
	 * @param activity 用户设置界面实例
	 */
	SettingsLoginClickListener(UserSystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, 1);
	}
	
}
