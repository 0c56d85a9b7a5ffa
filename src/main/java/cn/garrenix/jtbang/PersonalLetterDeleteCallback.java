/*
 * Handles the delete-letter request. A progress dialog is shown on start and dismissed on both the
 * result and the error path. The delete counts as a success only when the response's success field
 * is the string "true"; the letters are then reloaded with loadLetters(false). Any other result
 * shows a failure toast.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.PersonalLetterDeleteRes;

/**
 * 删除私信操作回调
 */
class PersonalLetterDeleteCallback extends EmptyCallback {
	/**
	 * 所在Activity
	 */
	final UserPersonalLetterActivity activity;
	
	/**
	 * 构造PersonalLetterDeleteCallback实例
	 * @param activity 所在Activity
	 */
	PersonalLetterDeleteCallback(UserPersonalLetterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	/**
	 * 处理删除私信的操作结果
	 * @param res 操作结果
	 */
	public void handleDeleteResult(PersonalLetterDeleteRes res) {
		activity.progressDialog.dismiss();
		// A null response takes the failure branch.
		if(res != null && res.getSuccess().equals("true")) {
			activity.showToast(R.string.personal_letter_delete_success);
			activity.loadLetters(false);
		}
		else {
			activity.showToast(R.string.personal_letter_delete_fail);
		}
	}

	@Override
	public void onError(int code) {
		// An error only closes the dialog and shows no toast.
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object result) {
		PersonalLetterDeleteRes res = (PersonalLetterDeleteRes) result;
		handleDeleteResult(res);
	}
	
}
