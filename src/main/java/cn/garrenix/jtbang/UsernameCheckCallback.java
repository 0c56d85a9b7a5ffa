/*
 * Second step of registration. When the username check returns REQUEST_OK, it builds and runs the
 * POST that registers the account with the form's user name, password and email, and
 * RegisterResultCallback receives the reply. The progress dialog opens when the check starts and
 * stays open into the registration request. It is closed here only on a failed check or an error.
 * Cached check results are ignored.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import java.util.HashMap;
import java.util.Map;

class UsernameCheckCallback implements RequestCallback {

    final RegisterActivity activity;

    UsernameCheckCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    public void onUsernameChecked(RequestResultInfo result) {
        if (result != null && result.getErrno() == RequestResultInfo.REQUEST_OK) {
            activity.registerTask = new RequestTask<RequestResultInfo>(activity,
                    "https://www.trafficqa.example/account/ajax/register_process/",
                    new RequestResultToken(this)
                            .getType(), false);
            activity.registerTask.setCacheEnabled(false);
            activity.registerTask.setMethod("POST");
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_name", activity.userName);
            params.put("password", activity.password);
            params.put("email", activity.email);
            // The agreement checkbox is always sent as checked, with the value "1".
            params.put("agreement_chk", String.valueOf(1));
            activity.registerTask.setParams(params);
            activity.registerTask.setCallback(new RegisterResultCallback(activity));
            activity.registerTask.execute();
        } else {
            if (result != null)
                activity.showToast(result.getErr());
            // On a null result the dialog closes with no message, since there is no server text.
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object result) {
        onUsernameChecked((RequestResultInfo) result);
    }

    @Override
    public void onError(int code) {
        activity.progressDialog.dismiss();
    }

    public void onUsernameCheckedQuiet(RequestResultInfo result) {
        // do nothing here.
    }

    @Override
    public void onCache(Object result) {
        onUsernameCheckedQuiet((RequestResultInfo) result);
    }
}
