/*
 * Posts a user name and password to the login URL. On success it stores the cookies, user id and
 * avatar in application state, then starts a second request for followed topics using those
 * cookies. Credentials from setUserName and setPassword collect in a map that runRequest sends as
 * POST parameters, so they must be set before execute. Cancelling the login also cancels that
 * follow-up request if it has started.
 */
package cn.garrenix.jtbang.base;

import android.content.Context;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.LoginResultInfo;
import cn.garrenix.jtbang.viewmodel.MyFocusTopic;

import java.util.HashMap;
import java.util.Map;

public class LoginTask extends RequestTask<LoginResultInfo> {
	
	private Map<String, String> params;
	private Context context;
	private RequestTask<MyFocusTopic> focusTask;
	
	public LoginTask(Context context, String url, boolean useCache) {
		super(context, url, new LoginResultType().getType(), useCache);
		params = new HashMap<String, String>();
		this.context = context;
	}
	
	@Override
	protected Integer runRequest(Void... params) {
		setMethod("POST");
		setParams(this.params);
		return super.runRequest(params);
	}
	
	@Override
	protected void handleResult(Integer result) {
		// Success needs status 200, non-null data and an errno of LOGIN_OK; anything else only
		// clears the logged-in flag. In both cases super.handleResult runs afterwards, so the
		// callback still receives the result.
		LoginResultInfo loginInfo = request.getData();
		if (result == 200
				&& loginInfo != null && loginInfo.getErrno() == LoginResultInfo.LOGIN_OK) {
			JTBApplication.cookies = request.getCookies();
			JTBApplication.loggedIn = true;
			JTBApplication.settings.userId = loginInfo.getRsm().user.userid;
			JTBApplication.autoLogin = true;
			JTBApplication.settings.avatar = loginInfo.getRsm().user.avatar;
			JTBApplication.saveState();
			// Fetch focus topics.
			String url = "http://www.trafficqa.example/topic/square/focus?ajax=1";
			focusTask = new RequestTask<MyFocusTopic>(context, url,
			        new FocusTopicType(this).getType(), false);
			focusTask.setCookies(JTBApplication.cookies);
			focusTask.setCallback(new FocusTopicListener(this));
			focusTask.execute();
		} else {
			JTBApplication.loggedIn = false;
		}
		super.handleResult(result);
	}
	
	public void setUserName(String userName) {
		params.put("user_name", userName);
	}
	
	public void setPassword(String password) {
		params.put("password", password);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (focusTask != null) focusTask.cancel(true);
	}
}
