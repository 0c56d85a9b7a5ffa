/*
 * Uploads an avatar image as a multipart request on a background thread and reports the outcome
 * with toasts. onPreExecute builds the client with the image bytes in the "user_avatar" part and
 * the shared cookies. doInBackground sends the request to the URL passed as the first execute
 * argument. On success the returned preview becomes the stored avatar, state is saved and the
 * listener is told.
 */
package cn.garrenix.jtbang.base;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.HttpRequest;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;

public class AvatarUploadTask extends AsyncTask<String, Void, Integer> {
	
	private byte[] imageData;
	private String fileName;
	private Context context;
	private HttpRequest<RequestResultInfo> client;
	private UploadCallback listener;
	
	public AvatarUploadTask(Context context, byte[] imageData, String fileName) {
		this.context = context;
		this.imageData = imageData;
		this.fileName = fileName;
	}
	
	private void showToast(int id) {
		Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT)
		        .show();
	}
	private void showToastMessage(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	protected Integer runUpload(String... params) {
		// The URL must be passed as the first execute argument. client is created in onPreExecute,
		// which AsyncTask runs before doInBackground.
		client.setUrl(params[0]);
		return client.executeMultipart();
	}
	
	public void setListener(
	        UploadCallback listener) {
		this.listener = listener;
	}
	
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		// 200 only means the HTTP exchange worked; the body's errno decides success. -1002 shows
		// the server error message, and any other code shows the no-response message.
		if (result == 200) {
			RequestResultInfo response = client.getData();
			if (response.getErrno() == RequestResultInfo.REQUEST_OK) {
				showToast(R.string.upload_head_pic_success);
				JTBApplication.settings.avatar = response.getRsm()
				        .getPreview();
				JTBApplication.saveState();
				// setListener must have been called before the upload finishes, because listener
				// is used here without a null check.
				listener.onUploadSuccess();
			} else {
				showToastMessage(response.getErr());
			}
		} else if (result == -1002) {
			showToast(R.string.server_error);
		} else {
			showToast(R.string.server_no_response);
		}
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		return runUpload(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		client = new HttpRequest<RequestResultInfo>(new RequestResultType(this)
		        .getType(), context);
		ByteArrayBody avatarBody = new ByteArrayBody(imageData, fileName);
		Map<String, ContentBody> params = new HashMap<String, ContentBody>();
		params.put("user_avatar", avatarBody);
		client.setCookies(JTBApplication.cookies).setParts(params);
	}
}
