/*
 * Text watcher for the registration form that keeps the register button enabled only while the
 * user name, password and email fields all hold non-blank text. afterTextChanged re-checks all
 * three fields whichever one changed, so one watcher can serve each of them.
 */
package cn.garrenix.jtbang;

import android.text.Editable;
import android.text.TextWatcher;

/*
 * 文字改变函数
 * 
 */
class RegisterTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterTextWatcher(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 三个输入框都不为空时才可以点击注册
		if (activity.userNameEdit.getText().toString().trim().length() > 0
				&& activity.passwordEdit.getText().toString().trim().length() > 0
				&& activity.emailEdit.getText().toString().trim().length() > 0) {
			this.activity.registerButton.setEnabled(true);
		} else {
			this.activity.registerButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
