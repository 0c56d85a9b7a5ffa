/*
 * Handles the login request started from LoginActivity. The progress dialog is shown on start and
 * dismissed on every outcome. On LOGIN_OK, the credentials held on the activity are saved into the
 * application settings with auto-login on, the home screen refreshes its login state, and the
 * activity finishes with RESULT_OK. Otherwise the server's error text is shown when there is a
 * result, and the password field is cleared.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.LoginResultInfo;
import android.app.Activity;

class LoginCallback implements RequestCallback {

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void onLoginResult(LoginResultInfo result) {
        activity.progressDialog.dismiss();
        if (result != null && result.getErrno() == LoginResultInfo.LOGIN_OK) {
            // These are the trimmed values that LoginClickListener stored on the activity, not the
            // current text of the inputs.
            JTBApplication.settings.userName = activity.userName;
            JTBApplication.settings.password = activity.password;
            JTBApplication.autoLogin = true;
            JTBApplication.saveState();
            activity.showToastMessage(activity
                    .getString(R.string.login_success));
            // The static homeActivity reference must be set by this point, or this line throws
            // NullPointerException.
            JTBApplication.homeActivity.refreshLoginState();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            if (result != null) {
                activity.showToastMessage(result.getErr());
            }
            activity.passwordInput.setText("");
            activity.progressDialog.dismiss();
        }
    }

    public void onCachedLoginResult(LoginResultInfo result) {
    }

    /**
     * On a request error no toast is shown and the password field keeps its text.
     */
    @Override
    public void onError(int code) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Object obj) {
        onLoginResult((LoginResultInfo) obj);
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onCache(Object obj) {
        onCachedLoginResult((LoginResultInfo) obj);
    }

    final LoginActivity activity;
}
