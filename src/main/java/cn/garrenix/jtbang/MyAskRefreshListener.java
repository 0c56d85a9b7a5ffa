/*
 * Routes pull gestures to the asked-question activity: pull-down calls refresh and pull-up calls
 * loadMore. Pull-up is available only while the mode is BOTH.
 */
package cn.garrenix.jtbang;

import android.widget.ListView;

class MyAskRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

    MyAskRefreshListener(UserMyAskActivity activity){
        this.activity = activity;
    }
    final UserMyAskActivity activity;

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {

        activity.refresh();

    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {

        activity.loadMore();

    }
}
