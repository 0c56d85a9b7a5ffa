/*
 * Opens RegisterActivity from the login screen, started for a result with request code 11 so that
 * LoginActivity's onActivityResult receives its outcome.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 11);
    }

    final LoginActivity activity;
}
