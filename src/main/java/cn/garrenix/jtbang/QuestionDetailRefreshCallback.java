/*
 * Handles a refresh of the question detail list. A fresh result replaces the stored detail, best
 * answer id and poster id, rebuilds the adapter and ends the refresh, while an error only ends the
 * refresh. Cached results go to an empty handler, so a refresh never redraws from cache.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

class QuestionDetailRefreshCallback implements RequestCallback {

    final QuestionDetailActivity activity;

    QuestionDetailRefreshCallback(final QuestionDetailActivity qDetailActivity) {
        this.activity = qDetailActivity;
    }

    public void onCachedDetail(QuestionDetailInfo detail) {
    }

    @Override
    public void onCache(Object result) {
        onCachedDetail((QuestionDetailInfo) result);
    }

    @Override
    public void onError(int code) {
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onStart() {
        // nothing to do here.
    }

    public void showDetail(final QuestionDetailInfo detail) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.detailInfo = detail;
        activity.bestAnswerId = detail.getQuestion().getBest_answer();
        activity.publishedUid = detail.getQuestion().getPublished_uid();
        activity.adapter = new QuestionAnswerAdapter(activity, detail);
        activity.listView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        // onRefreshComplete runs on both the success and error paths, so the list's refresh state
        // is ended either way.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(Object result) {
        showDetail((QuestionDetailInfo) result);
    }
}
