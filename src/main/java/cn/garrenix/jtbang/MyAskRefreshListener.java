package cn.garrenix.jtbang;

import android.widget.ListView;

/**
 * Holds no state; both callbacks forward to the activity, which owns items, offset and the list
 * view.
 */
class MyAskRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {

    MyAskRefreshListener(UserMyAskActivity activity){
        this.activity = activity;
    }
    final UserMyAskActivity activity;

    @Override
    public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {

        activity.refresh();

    }

    @Override
    public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {

        activity.loadMore();

    }
}
