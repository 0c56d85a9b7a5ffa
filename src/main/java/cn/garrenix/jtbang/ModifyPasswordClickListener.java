/*
 * Click handler for the change-password button. It reads the three password fields and asks the
 * activity's validate() for an error string, then either starts the change or shows that string.
 */
package cn.garrenix.jtbang;

import android.view.View;

class ModifyPasswordClickListener implements View.OnClickListener {
	final UserModifyPasswordActivity activity;

	ModifyPasswordClickListener(UserModifyPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 密码修改操作
		String oldPassword = this.activity.oldPasswordEdit.getText().toString();
		String newPassword = this.activity.newPasswordEdit.getText().toString();
		String newPasswordAgain = this.activity.confirmPasswordEdit.getText().toString();
		String errorInfo = this.activity.validate(oldPassword, newPassword, newPasswordAgain);
		// An empty string from validate() means every check passed. newPassword is stored on the
		// activity before the request starts, so later steps can read it from there.
		if (errorInfo.length() == 0) {
			this.activity.newPassword = newPassword;
			// 修改密码
			this.activity.modifyPassword(oldPassword, newPassword, newPasswordAgain);
		} else {
			activity.showMessage(errorInfo);
		}
	}

}
