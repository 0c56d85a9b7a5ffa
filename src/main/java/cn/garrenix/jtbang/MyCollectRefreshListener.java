package cn.garrenix.jtbang;

import android.widget.ListView;

/**
 * Holds no state; both callbacks forward to the activity, which owns items, offset and the list
 * view.
 */
class MyCollectRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {

    MyCollectRefreshListener(UserMyCollectActivity activity){
        this.activity = activity;
    }
    final UserMyCollectActivity activity;

    @Override
    public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {

        activity.refresh();

    }

    @Override
    public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {

        activity.loadMore();

    }
}
