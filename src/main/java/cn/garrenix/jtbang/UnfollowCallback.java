/*
 * Handles the unfollow request. A progress dialog is shown on start and dismissed on both paths. A
 * response whose errno equals REQUEST_OK gets a success toast; any other errno shows the server's
 * err text. An error only closes the dialog.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

/**
 * 取消关注操作回调
 */
class UnfollowCallback extends EmptyCallback {
	/**
	 * 所在Activity
	 */
	final UserMyFocusPeopleActivity activity;
	
	/**
	 * 构造UnfollowCallback实例
	 * @param activity 所在Activity
	 */
	UnfollowCallback(UserMyFocusPeopleActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	/**
	 * 处理取消关注操作结果
	 * @param result 操作结果
	 */
	public void handleUnfollowResult(RequestResultInfo result) {
		activity.progressDialog.dismiss();
		// Success is decided by the errno code alone.
		if(result.getErrno() == RequestResultInfo.REQUEST_OK) {
			activity.showToast(R.string.remove_people_focus_success);
		}
		else {
			activity.showToast(result.getErr());
		}
	}

	@Override
	public void onError(int code) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object result) {
		handleUnfollowResult((RequestResultInfo) result);
	}
	
}
