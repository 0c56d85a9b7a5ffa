/*
 * Pulling down stamps the last-updated label with the current abbreviated date and time, formatted
 * with the fragment's homeActivity, then asks the fragment to refresh. Pulling up asks it to load
 * more.
 */
package cn.garrenix.jtbang.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final QuestionPageFragment owner;

    QuestionRefreshListener(QuestionPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(owner.homeActivity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // The label is set before the request starts, so it records when this refresh began.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        owner.refreshQuestions();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadMore();
    }
}
