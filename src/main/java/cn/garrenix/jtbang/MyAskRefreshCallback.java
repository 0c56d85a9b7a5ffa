/*
 * Handles a pull-down refresh of the asked-question list. On success it replaces items, sets pull
 * modes by result size and zeroes offset. On error it only stops the indicator and keeps the rows
 * already shown.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;

import java.util.List;

/**
 * Handles a refresh response; onRefreshComplete() runs first on success and failure alike.
 */
class MyAskRefreshCallback extends EmptyCallback {

    MyAskRefreshCallback(UserMyAskActivity activity){
        this.activity = activity;
    }
    final UserMyAskActivity activity;

    public void showRefreshResult(List<UserCenterMyAsk> results) {


        //刷新完成
        activity.refreshListView.onRefreshComplete();

        if (results != null && results.size() > 0) {
            activity.loadingView.setVisibility(View.GONE);
            activity.items = results;
            activity.adapter.notifyDataSetChanged();
            // The same 7-result threshold as the first load: 6 results leave only pull-down, and 7
            // keep BOTH.
            if (results.size() < 7) {
                activity.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                activity.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // An empty refresh shows the empty view while the old items stay in place underneath.
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.setStatus(2);//empty view
        }

        // Zeroed on every successful refresh, so the following load-more success sets it to 1.
        activity.offset = 0;

    }

    @Override
    public void onError(int code) {

        //刷新完成
        activity.refreshListView.onRefreshComplete();

    }

    @Override
    public void onSuccess(Object o) {
        showRefreshResult((List) o);
    }
}
