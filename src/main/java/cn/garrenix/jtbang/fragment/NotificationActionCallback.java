/*
 * Receives the result of a request that changes a notification, then reloads the notification
 * list. When silent is false, a loading dialog shows from onStart until onError or onSuccess
 * dismisses it. When silent is true, no dialog appears at any step.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

class NotificationActionCallback implements cn.garrenix.jtbang.base.RequestCallback {

    final MessageFragment fragment;

    private LoadingDialog loadingDialog;

    private boolean silent;

    public NotificationActionCallback(MessageFragment fragment, boolean silent) {
        this.fragment = fragment;
        loadingDialog = new LoadingDialog(fragment.activity, fragment.getString(R.string.wait));
        this.silent = silent;
    }

    @Override
    public void onCache(Object o) {
        onCachedResult((RequestResultInfo) o);
    }

    @Override
    public void onError(int code) {
        // A failed request only closes the dialog; the list is not reloaded.
        if (!silent)
            loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        if (!silent)
            loadingDialog.show();
    }

    @Override
    public void onSuccess(Object o) {
        applyStatus((RequestResultInfo) o);
    }

    public void applyStatus(RequestResultInfo requestResultInfo) {
        if (!silent)
            loadingDialog.dismiss();
        // A null result shows no toast. Only a non-OK errno shows the server's err text, and the
        // list is reloaded in both cases.
        if (requestResultInfo != null && requestResultInfo.getErrno() != RequestResultInfo.REQUEST_OK)
            fragment.showToast(requestResultInfo.getErr());
        fragment.loadNotifications();
    }

    public void onCachedResult(RequestResultInfo requestResultInfo) {
    }
}
