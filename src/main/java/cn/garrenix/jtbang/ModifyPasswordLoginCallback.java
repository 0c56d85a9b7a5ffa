/*
 * Callback for the login made after a password change. The progress dialog is shown at start and
 * dismissed on every outcome. The activity is finished only when errno is LOGIN_OK.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.LoginResultInfo;

/**
 * 重新登录的回调函数
 * 
 */
class ModifyPasswordLoginCallback extends EmptyCallback {
	final UserModifyPasswordActivity activity;

	ModifyPasswordLoginCallback(UserModifyPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		this.activity.progressDialog.show();
	}

	public void handleLoginResult(LoginResultInfo data) {
		this.activity.progressDialog.dismiss();
		// A null result counts as a failed login; it shows log_again_fail and the activity stays
		// open.
		if (data == null || data.getErrno() != LoginResultInfo.LOGIN_OK) {
			// 登录再次失败
			activity.showMessage(R.string.log_again_fail);
		} else {
			this.activity.finish();
		}
	}

	@Override
	public void onError(int code) {
		this.activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object data) {
		this.handleLoginResult((LoginResultInfo) data);
	}

}
