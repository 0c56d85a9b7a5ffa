/*
 * Posts the user's profile to the profile_setting endpoint. onPreExecute runs on the UI thread: it
 * rereads the stored settings, builds the POST request with the session cookies and form fields,
 * and keeps it in request. doInBackground then runs that request off the UI thread. The task
 * itself reads nothing from the reply.
 */
package cn.garrenix.jtbang.fragment;

import android.os.AsyncTask;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.HttpRequest;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import java.util.HashMap;
import java.util.Map;

class ProfileSubmitTask extends AsyncTask<Void, Void, Void> {
	HttpRequest<RequestResultInfo> request;
	final UserInfoSettingFragment fragment;

	ProfileSubmitTask(UserInfoSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected Void sendRequest(Void[] params) {
		request.execute();
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPreExecute() {
		// This reload from stored preferences means the values sent are the persisted ones, not
		// whatever the fragment fields held before.
		fragment.loadSavedSettings();
		request = new HttpRequest<RequestResultInfo>(
				(new ProfileResultTypeToken(this)).getType(),
				fragment.getActivity());
		request.setCookies(JTBApplication.cookies);
		request.setUrl("http://www.trafficqa.example/account/ajax/profile_setting/");
		request.setMethod("POST");
		Map<String, String> params = new HashMap<String, String>();
		params.put("sex", fragment.sex);
		// Form fields this screen does not edit are sent as empty strings.
		params.put("birthday_y", "");
		params.put("birthday_m", "");
		params.put("birthday_d", "");
		params.put("province", fragment.province);
		params.put("city", fragment.city);
		params.put("job_id", "");
		params.put("signature", fragment.signature);
		params.put("url_token", "");
		params.put("default_timezone", "");
		params.put("qq", "");
		params.put("mobile", fragment.cellphone);
		params.put("common_email", fragment.email);
		params.put("homepage", "");
		request.setParams(params);
	}

}
