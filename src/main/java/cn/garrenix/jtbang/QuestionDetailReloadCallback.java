/*
 * Rebinds the question after a best answer is set. The progress dialog shows on start and is
 * dismissed on error or success. On success, the detail is copied into detailInfo, bestAnswerId
 * and publishedUid, and a fresh QuestionAnswerAdapter replaces the list's adapter.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

class QuestionDetailReloadCallback extends EmptyCallback {
    final QuestionDetailActivity activity;

    QuestionDetailReloadCallback(final QuestionDetailActivity qDetailActivity) {
        this.activity = qDetailActivity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    public void bindDetail(QuestionDetailInfo info) {
        activity.progressDialog.dismiss();
        // A null result still clears detailInfo but keeps the old adapter.
        activity.detailInfo = info;
        if (info != null) {
            activity.bestAnswerId = info.getQuestion().getBest_answer();
            activity.publishedUid = info.getQuestion().getPublished_uid();
            activity.adapter = new QuestionAnswerAdapter(activity,
                    info);
            activity.listView.setAdapter(activity.adapter);
        }
    }

    @Override
    public void onError(int code) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Object result) {
        bindDetail((QuestionDetailInfo) result);
    }
}
