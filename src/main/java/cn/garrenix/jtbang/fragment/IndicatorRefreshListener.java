/*
 * Passes a refresh request from the question page's indicator layout to its owner, which reloads
 * page 1 through loadNewest.
 */
package cn.garrenix.jtbang.fragment;

import android.view.View;

import cn.garrenix.jtbang.widget.OnRefreshListener;

class IndicatorRefreshListener implements OnRefreshListener {
    final QuestionPageFragment owner;

    IndicatorRefreshListener(QuestionPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(View v) {
        owner.loadNewest();
    }
}
