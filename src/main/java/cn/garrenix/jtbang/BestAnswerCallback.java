/*
 * Handles the reply to marking an answer as best. The progress dialog opens on start. On
 * REQUEST_OK it shows a toast and reloads the question detail without closing the dialog here,
 * while any other result, a null result or an error only closes the dialog.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

class BestAnswerCallback extends EmptyCallback {
    final QuestionDetailActivity activity;

    BestAnswerCallback(final QuestionDetailActivity qDetailActivity) {
        this.activity = qDetailActivity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    public void onBestAnswerSet(RequestResultInfo result) {
        if (result != null) {
            if (result.getErrno() == RequestResultInfo.REQUEST_OK) {
                activity.showToast(R.string.set_best_answer);
                activity.reloadDetail();
            } else {
                activity.progressDialog.dismiss();
                activity.showToast(result.getErr());
            }
        } else {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(int code) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Object result) {
        onBestAnswerSet((RequestResultInfo) result);
    }
}
