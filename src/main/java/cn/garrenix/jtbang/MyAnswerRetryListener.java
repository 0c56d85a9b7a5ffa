/*
 * Reacts to the widget's onRefresh event by calling the answer activity's loadData again.
 */
package cn.garrenix.jtbang;

import android.view.View;

class MyAnswerRetryListener implements cn.garrenix.jtbang.widget.OnRefreshListener {
    MyAnswerRetryListener(UserMyAnswerActivity activity){
        this.activity = activity;
    }
    final UserMyAnswerActivity activity;
    @Override
    public void onRefresh(View view) {
        activity.loadData();
    }
}
