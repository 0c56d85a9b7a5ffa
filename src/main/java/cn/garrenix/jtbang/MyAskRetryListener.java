/*
 * Reacts to the widget's onRefresh event by calling the asked-question activity's loadData again.
 */
package cn.garrenix.jtbang;

import android.view.View;

class MyAskRetryListener implements cn.garrenix.jtbang.widget.OnRefreshListener {
    MyAskRetryListener(UserMyAskActivity activity){
        this.activity = activity;
    }
    final UserMyAskActivity activity;
    @Override
    public void onRefresh(View view) {
        activity.loadData();
    }
}
