/*
 * Background service that downloads one APK from the url extra of its start intent into the
 * external storage root and reports progress in a notification. onStartCommand posts the
 * notification at 0% and starts an ApkDownloadTask. The task reads and writes this service's
 * package-visible fields (url, downloadFile, byte counts, notification views) and calls stopSelf
 * when it finishes. downloadFile holds the directory until the task replaces it with the full file
 * path.
 */
package cn.garrenix.jtbang.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import cn.garrenix.jtbang.R;

import java.io.File;

public class ApkDownloadService extends Service{
	
	String url;
	File downloadFile;
	String fileName;
	long totalBytes = 0;
	long downloadedBytes = 0;
	Notification notification;
	RemoteViews remoteViews;
	NotificationManager notificationManager;
	private ApkDownloadTask downloadTask;
	/**
	 * The same id is used for the first post and every update, so each notify call replaces the
	 * one notification.
	 */
	int notificationId = 0;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		// cancel(true) interrupts the background thread and keeps onPostExecute from running, so a
		// service destroyed mid-download posts no result.
		if (downloadTask != null){
			downloadTask.cancel(true);
			downloadTask = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The start intent must carry extras with a url string.
		url = intent.getExtras().getString("url");
		downloadFile = Environment.getExternalStorageDirectory();
		showNotification();
		downloadTask = new ApkDownloadTask(this);
		downloadTask.execute(new String[]{""});
		
		// Restarted after a kill, the service gets its download intent again.
		return START_REDELIVER_INTENT;
	}
	
	final String getFileNameFromUrl(){
		// Takes the text after the last slash; for example, "a/b/app.apk" gives "app.apk".
		String[] path = url.split("/");
		return path[path.length - 1];
	}
	
	public void showNotification(){
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = "开始下载";
		
		remoteViews = new RemoteViews(getPackageName(), R.layout.notification_download);
		remoteViews.setTextViewText(R.id.notification_download_percent, "0%");
		// The maximum is 100, so progress values are plain percentages.
		remoteViews.setProgressBar(R.id.notification_download_progress, 100, 0, false);
		notification.contentView = remoteViews;
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(), 0);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notificationId, notification);
	}
	
}
