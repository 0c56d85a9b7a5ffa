/*
 * Dispatches taps on the settings list by position. Position 0 opens password change when logged
 * in and login otherwise, 1 opens the about screen, and 2 runs an update check. Other positions
 * are ignored.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.UpdateCheckTask;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 所属Activity
	 */
	final UserSystemSettingActivity activity;
	
	/**
	 * 构造SettingsItemClickListener实例
	 * @param activity 所属Activity
	 */
	SettingsItemClickListener(UserSystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cases depend on the order of the settings rows.
		switch (position) {
		case 0:
			if(JTBApplication.loggedIn) {
				Intent modifyPwdIntent = new Intent(activity, UserModifyPasswordActivity.class);
				activity.startActivity(modifyPwdIntent);
			}
			else {
				Intent intent = new Intent(activity, LoginActivity.class);
				// Request code 1 is the same one the login button uses, so both return through the
				// same result handling.
				activity.startActivityForResult(intent, 1);
			}
			break;
		case 1:
			Intent aboutIntent = new Intent(activity, UserSystemAboutJtbActivity.class);
			activity.startActivity(aboutIntent);
			break;
		case 2:
			// The update check runs with this activity and the flag false.
			UpdateCheckTask updateCheckTask = new UpdateCheckTask(activity, false);
			updateCheckTask.execute();
			break;
		default:
			break;
		}
	}

}
