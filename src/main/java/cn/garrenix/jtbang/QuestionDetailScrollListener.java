/*
 * Scroll listener for the question detail list that ties scrolling to the answer input. onScroll
 * is empty, and all work happens in onScrollStateChanged, which Android also calls when scrolling
 * stops.
 */
package cn.garrenix.jtbang;

import android.view.View;
import android.widget.AbsListView;

import cn.garrenix.jtbang.net.AndroidUtils;

class QuestionDetailScrollListener implements AbsListView.OnScrollListener {

    final QuestionDetailActivity activity;

    QuestionDetailScrollListener(final QuestionDetailActivity qDetailActivity) {
        this.activity = qDetailActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 回答栏隐藏时，滚动即收起键盘和输入框
        if (activity.answerBar.getVisibility() == View.GONE) {
            AndroidUtils.hideKeyboard(activity, activity.answerInput);
            activity.hideAnswerInput();
        }
    }
}
