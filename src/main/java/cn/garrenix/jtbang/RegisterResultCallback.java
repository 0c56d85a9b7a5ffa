/*
 * Handles the registration response. On REQUEST_OK it shows the success string and at once starts
 * a LoginTask with the activity's userName and password, handing its outcome to
 * RegisterLoginCallback. Any other result shows the server's error when one is present and
 * dismisses the progress dialog. Cached data is passed to onRegisterEmpty, which does nothing.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.base.LoginTask;
import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

/*
 * 注册完成后的回调函数
 * 
 */
class RegisterResultCallback implements RequestCallback {
	final RegisterActivity activity;

	RegisterResultCallback(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	public void handleRegisterResult(RequestResultInfo resultInfo) {
		if (resultInfo != null && resultInfo.getErrno() == RequestResultInfo.REQUEST_OK) {
			// 注册成功
			this.activity.showMessage(this.activity.getString(R.string.register_success));
			// 将注册的用户名和密码登陆
			LoginTask task = new LoginTask(activity,
					"https://www.trafficqa.example/account/ajax/login_process/", false);
			task.setUserName(this.activity.userName);
			task.setPassword(this.activity.password);
			task.setCallback(new RegisterLoginCallback(activity));
			// The progress dialog stays open here on success; only the failure branch and onError
			// dismiss it.
			task.execute();
		} else {
			if (resultInfo != null) {
				// 失败错误原因
				this.activity.showMessage(resultInfo.getErr());
			}
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onCache(Object data) {
		this.onRegisterEmpty((RequestResultInfo) data);
	}

	@Override
	public void onError(int code) {
		this.activity.progressDialog.dismiss();
	}

	public void onRegisterEmpty(RequestResultInfo resultInfo) {
	}

	@Override
	public void onSuccess(Object data) {
		this.handleRegisterResult((RequestResultInfo) data);
	}

}
