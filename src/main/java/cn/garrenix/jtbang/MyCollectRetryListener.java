/*
 * Reacts to the widget's onRefresh event by calling the collected-list activity's loadData again.
 */
package cn.garrenix.jtbang;

import android.view.View;

class MyCollectRetryListener implements cn.garrenix.jtbang.widget.OnRefreshListener {
    MyCollectRetryListener(UserMyCollectActivity activity){
        this.activity = activity;
    }
    final UserMyCollectActivity activity;
    @Override
    public void onRefresh(View view) {
        activity.loadData();
    }
}
