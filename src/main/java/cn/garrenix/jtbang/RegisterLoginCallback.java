/*
 * Handles a login reply received on the registration screen. On LOGIN_OK it stores the entered
 * user name and password in the global settings and saves them, then refreshes the home screen's
 * login state. It then opens topic selection and finishes registration with RESULT_OK. Otherwise
 * it shows the server's error if there is one. Start events and cached results are ignored.
 */
package cn.garrenix.jtbang;

import android.app.Activity;
import android.content.Intent;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.LoginResultInfo;

class RegisterLoginCallback implements RequestCallback {

    final RegisterActivity activity;

    RegisterLoginCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    public void onLoggedIn(LoginResultInfo result) {// 登录
        activity.progressDialog.dismiss();
        if (result != null && result.getErrno() == LoginResultInfo.LOGIN_OK) {
            activity.showToast(activity.getString(R.string.login_success));
            JTBApplication.settings.userName = activity.userName;
            JTBApplication.settings.password = activity.password;
            JTBApplication.saveState();
            JTBApplication.homeActivity.refreshLoginState();
            // 注册后选择感兴趣的话题
            Intent intent = new Intent(activity, TopicSelectActivity.class);
            // The value 2 goes to TopicSelectActivity under BUNDLE_KEY_START_ACTIVITY; that
            // activity decides what it means.
            intent.putExtra("BUNDLE_KEY_START_ACTIVITY", 2);
            activity.startActivity(intent);
            // RESULT_OK is set before finish() so the screen that started registration for a
            // result receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // A null result only closes the dialog and shows no message.
            if (result != null)
                activity.showToast(result.getErr());
        }
    }

    @Override
    public void onSuccess(Object result) {
        onLoggedIn((LoginResultInfo) result);
    }

    @Override
    public void onError(int code) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        // do nothing here.
    }

    public void onLoginQuiet(LoginResultInfo result) {
        // do nothing here.
    }

    @Override
    public void onCache(Object result) {
        onLoginQuiet((LoginResultInfo) result);
    }
}
