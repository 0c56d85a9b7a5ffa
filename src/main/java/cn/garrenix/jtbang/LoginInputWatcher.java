/*
 * Enables the login button only while both the username and password inputs hold non-whitespace
 * text. It rechecks both fields after every edit it observes.
 */
package cn.garrenix.jtbang;

import android.text.Editable;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher {

    LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The trim matches LoginClickListener, so a field holding only spaces, such as "   ",
        // keeps the button disabled.
        if (activity.passwordInput.getText().toString().trim().length() > 0
                && activity.userNameInput.getText().toString().trim().length() > 0) {
            activity.loginButton.setEnabled(true);
        } else {
            activity.loginButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int j, int k) {
    }

    final LoginActivity activity;
}
