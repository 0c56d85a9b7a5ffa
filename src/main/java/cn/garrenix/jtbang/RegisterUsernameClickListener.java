/*
 * Starts registration from the form. If the activity's validation returns an error message, the
 * message is shown and nothing is sent. Otherwise the keyboard closes and a username availability
 * check runs, and UsernameCheckCallback uses its reply to submit the registration.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.AndroidUtils;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

class RegisterUsernameClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterUsernameClickListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String errorMessage = activity.validateInput();
        if (errorMessage != null) {
            activity.showToast(errorMessage);
        } else {
            AndroidUtils.hideKeyboard(activity, v);
            activity.usernameCheckTask = new RequestTask<RequestResultInfo>(
                    activity,
                    "http://www.trafficqa.example/account/ajax/check_username/username-"
                            + activity.userName,
                    new UsernameCheckTypeToken(this).getType(), false); // 用户名检查
            // Caching is turned off so the check is not answered by an earlier cached reply about
            // the name.
            activity.usernameCheckTask.setCacheEnabled(false);
            activity.usernameCheckTask.setCallback(new UsernameCheckCallback(activity));
            activity.usernameCheckTask.execute();
        }
    }
}
