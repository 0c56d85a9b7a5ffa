/*
 * Maps pull gestures to the collected-list activity: pulling down calls refresh and pulling up
 * calls loadMore. Pull-up fires only while the load callback has set mode BOTH.
 */
package cn.garrenix.jtbang;

import android.widget.ListView;

class MyCollectRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

    MyCollectRefreshListener(UserMyCollectActivity activity){
        this.activity = activity;
    }
    final UserMyCollectActivity activity;

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {

        activity.refresh();

    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {

        activity.loadMore();

    }
}
