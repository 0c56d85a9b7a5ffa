/*
 * On a tap of the login button, hides the keyboard and copies the username and password text into
 * the activity's fields with surrounding whitespace trimmed. It then calls login.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.net.AndroidUtils;

class LoginClickListener implements View.OnClickListener {

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AndroidUtils.hideKeyboard(activity, view);
        activity.userName = activity.userNameInput.getText()
                .toString();
        activity.password = activity.passwordInput.getText()
                .toString();
        // Trimming happens before login(), and LoginCallback later saves these same fields.
        activity.userName = activity.userName.trim();
        activity.password = activity.password.trim();
        activity.login();
    }

    final LoginActivity activity;
}
