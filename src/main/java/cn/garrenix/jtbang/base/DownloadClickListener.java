/*
 * Handles the confirm button of the update dialog. It starts ApkDownloadService with the fixed APK
 * address in the "url" extra, using the context of the task that showed the dialog.
 */
package cn.garrenix.jtbang.base;

import android.content.DialogInterface;
import android.content.Intent;

import cn.garrenix.jtbang.service.ApkDownloadService;

class DownloadClickListener implements DialogInterface.OnClickListener {
	/**
	 * The task that created this listener.
	 */
	final UpdateCheckTask task;
	
	DownloadClickListener(UpdateCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(
		        task.context, ApkDownloadService.class);
		intent.putExtra("url", "https://apk.cdn.example/app.apk");
		task.context.startService(intent);
	}
}
