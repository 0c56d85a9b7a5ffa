/*
 * Handles the "later" button of the update dialog. It saves the current time under the
 * last-update-notice preference key and commits it synchronously.
 */
package cn.garrenix.jtbang.base;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.PreferenceKeys;

class SkipUpdateListener implements DialogInterface.OnClickListener {
	/**
	 * The task instance.
	 */
	final UpdateCheckTask task;
	
	SkipUpdateListener(UpdateCheckTask task) {
		super();
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = JTBApplication.preferences
		        .edit();
		editor
		        .putLong(PreferenceKeys.keyLastNoticeUpdateTime,
		               System.currentTimeMillis());
		editor.commit();
	}
}
