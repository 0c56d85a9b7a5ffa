/*
 * Fetches a fixed XML file for the newest app version and offers an update when it is higher than
 * the installed versionCode. The client is given a VersionParser that calls back into
 * parseVersionCode, so getData yields the remote code as an Integer. Unless silent, a loading
 * dialog covers the check and a toast says when no update is needed. The dialog's buttons start
 * the download or record when the notice was dismissed.
 */
package cn.garrenix.jtbang.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Xml;
import android.widget.Toast;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.net.HttpRequest;
import cn.garrenix.jtbang.widget.dialog.ConfirmDialog;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateCheckTask extends AsyncTask<Void, Void, Integer> {
	
	/**
	 * A flag indicate whether it should mute the progress dialog display.
	 */
	private boolean silent = false;
	
	private HttpRequest<Integer> client;
	private LoadingDialog progressDialog;
	
	Context context;
	
	public UpdateCheckTask(Context context, boolean silent) {
		this.context = context;
		this.silent = silent;
		progressDialog = new LoadingDialog(
		        context, R.string.wait);
	}
	
	private void showToast(int id) {
		Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT)
		        .show();
	}
	
	/**
	 * Walks the pull events and returns the first attribute of the last "jtbang" start tag, parsed
	 * as an integer. It returns 0 if that tag is absent. For example, <jtbang code="42"/> gives
	 * 42, and a non-numeric value throws NumberFormatException.
	 */
	public Integer parseVersionCode(String xml) throws IOException,
	        XmlPullParserException {
		Integer version = 0;
		int type;
		String tag;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
				case XmlPullParser.START_TAG :
					tag = parser.getName();
					if ("jtbang".equals(tag)) {
						String versionCode = parser.getAttributeValue(0);
						version = Integer.valueOf(versionCode);
					}
				default :
					break;
			}
			type = parser.next();
		}
		return version;
	}
	
	protected Integer fetchVersionCode(Void... params) {
		client = new HttpRequest<Integer>(Integer.class, context);
		client.setParser(new VersionParser(this));
		client.setUrl("http://api.vendor.example:8586/open/app.xml");
		return client.execute();
	}
	
	protected void handleVersion(Integer result) {
		super.onPostExecute(result);
		if (!silent) progressDialog.dismiss();
		// For any status other than 200, the task only dismisses the dialog.
		if (result == 200) {
			int remoteCode = client.getData();
			try {
				int code = context.getApplicationContext().getPackageManager()
				        .getPackageInfo(context.getPackageName(), 0).versionCode;
				if (code < remoteCode) {
					new ConfirmDialog(
					        context).setMessage(R.string.advanced_aviable).setPositiveButton(
					               R.string.update_now, new DownloadClickListener(this)).setNegativeButton(
					               R.string.later, new SkipUpdateListener(this)).show();
				} else {
					if (!silent) {
						showToast(R.string.no_need_update);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// Unlikely to run here.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return fetchVersionCode(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		handleVersion(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent) progressDialog.show();
	}
}
