/*
 * Turns the server's reply to saving an answer into feedback on the question detail screen. The
 * success and error paths both close the progress dialog first. A non-failed result shows a
 * success toast, flags the asker's question page for refresh and reloads the answers, while a
 * failed one shows the server's error text.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.fragment.QuestionPageFragment;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

class AnswerSaveCallback implements RequestCallback {

    final QuestionDetailActivity activity;

    AnswerSaveCallback(final QuestionDetailActivity qDetailActivity) {
        this.activity = qDetailActivity;
    }

    public void onAnswerSaved(RequestResultInfo result) {
        activity.progressDialog.dismiss();
        if (result != null) {
            // Anything other than REQUEST_FAILED counts as saved, so any other error number takes
            // the success branch.
            if (result.getErrno() != RequestResultInfo.REQUEST_FAILED) {
                activity.showToast(R.string.response_success);
                // 需要刷新他的提问主页
                QuestionPageFragment.setNeedsRefresh(true);
                activity.refreshAnswers();
            } else
                activity.showToast(result.getErr());
        } else {
            // A null result gets the generic failure message, because there is no server text to
            // show.
            activity.showToast(R.string.issue_failed);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onAnswerSaved((RequestResultInfo) result);
    }

    @Override
    public void onError(int code) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        // nothing to do here.
    }

    public void onAnswerSavedQuiet(RequestResultInfo result) {
        // nothing to do here.
    }

    /**
     * Cached replies go to a no-op handler, so a cached save result never shows a toast, closes
     * the dialog or reloads answers.
     */
    @Override
    public void onCache(Object result) {
        onAnswerSavedQuiet((RequestResultInfo) result);
    }

}
