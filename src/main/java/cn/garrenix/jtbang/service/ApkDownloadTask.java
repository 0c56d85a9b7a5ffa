/*
 * Downloads the APK on a background thread and streams it to a file while updating the service's
 * notification. On the main thread it then either opens the system installer or reports failure,
 * and stops the service. The class is declared as a raw AsyncTask, so the typed methods
 * downloadApk, updateProgress and onDownloadFinished are reached through overrides that cast.
 */
package cn.garrenix.jtbang.service;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.net.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;

class ApkDownloadTask extends AsyncTask {
	final ApkDownloadService service;

	ApkDownloadTask(ApkDownloadService service) {
		this.service = service;
	}

	protected Boolean downloadApk(String... params) {
		try {
			HttpResponse response = HttpUtils.executeGet(service.url);
			// -1 when the server sends no length (chunked); no percentage is shown then.
			service.totalBytes = response.getEntity().getContentLength();
			service.fileName = service.getFileNameFromUrl();
			// At this point downloadFile is still the directory set in onStartCommand. It becomes
			// the target file, which the false flag below truncates if it already exists.
			service.downloadFile = new File(service.downloadFile,service.fileName);
			InputStream in = response.getEntity().getContent();
			OutputStream out = new FileOutputStream(service.downloadFile,false);
			try {
				byte[] buffer = new byte[1024];
				int length = -1;
				int lastPercent = 0;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer,0,length);
					service.downloadedBytes += length;
					
					// Percentages are integers, rounded down. With 2,000,000 bytes total, 20,480
					// bytes read gives 1. An update is published only when this number grows, so
					// there is at most one per percent.
					long percent = service.totalBytes > 0 ? service.downloadedBytes * 100 / service.totalBytes : 0;
					if (percent > lastPercent) {
						lastPercent = (int) percent;
						publishProgress(new Integer[]{lastPercent});
					}
				}
			} finally {
				// out is closed before in; an exception from either close still reaches the catch
				// below and yields false.
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected void onDownloadFinished(Boolean result) {
		if (result) {
			Toast.makeText(service, "下载成功", Toast.LENGTH_SHORT).show();
			//调用安装应用
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// A Service has no activity task of its own, so starting an activity from it needs
			// NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(service.downloadFile), "application/vnd.android.package-archive");
			service.startActivity(intent);
			
			service.remoteViews.setTextViewText(R.id.notification_download_title, "下载完成！");
		} else {
			Toast.makeText(service, "下载失败", Toast.LENGTH_SHORT).show();
			service.remoteViews.setTextViewText(R.id.notification_download_title, "下载失败！");
			if (service.downloadFile.exists()){
				service.downloadFile.delete();
			}
		}
		service.notification.icon = android.R.drawable.stat_sys_download_done;
		// AUTO_CANCEL replaces the earlier flags, so a tap clears the finished notification;
		// reusing the same id updates the progress notification in place.
		service.notification.flags = Notification.FLAG_AUTO_CANCEL;
		service.notificationManager.notify(service.notificationId, service.notification);
		// stopSelf leads to onDestroy, which cancels this task after it has already finished.
		service.stopSelf();
	}

	protected void updateProgress(Integer... values) {
		final int percent = values[0];
		service.remoteViews.setTextViewText(R.id.notification_download_percent, percent + "%");
		service.remoteViews.setProgressBar(R.id.notification_download_progress, 100, percent, false);
		service.notificationManager.notify(service.notificationId, service.notification);
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute was given a String[], which Java passes as the varargs array itself, so this
		// cast holds.
		return downloadApk((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onDownloadFinished((Boolean) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// publishProgress receives an Integer[] the same way, so this cast holds too.
		updateProgress((Integer[]) values);
	}

}
