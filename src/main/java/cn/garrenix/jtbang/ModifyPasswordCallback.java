/*
 * Handles the change-password request. The progress dialog is shown at start. A REQUEST_OK result
 * shows the server message and calls the activity's loginAgain(), leaving the dialog open. Any
 * other result or an error dismisses the dialog.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

class ModifyPasswordCallback extends EmptyCallback {
	final UserModifyPasswordActivity activity;

	ModifyPasswordCallback(UserModifyPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		this.activity.progressDialog.show();
	}

	public void handleModifyPasswordResult(RequestResultInfo resultInfo) {
		// A null result counts as failure but shows no message; it only dismisses the dialog.
		if (resultInfo != null && resultInfo.getErrno() == RequestResultInfo.REQUEST_OK) {
			// 密码修改成功
			activity.showMessage(resultInfo.getErr());
			this.activity.loginAgain();
		} else {
			// 密码修改失败
			if (resultInfo != null) {
				activity.showMessage(resultInfo.getErr());
			}
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onError(int code) {
		this.activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object data) {
		this.handleModifyPasswordResult((RequestResultInfo) data);
	}
}
