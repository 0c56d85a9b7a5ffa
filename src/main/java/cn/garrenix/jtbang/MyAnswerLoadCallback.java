/*
 * Drives the answer list's first load. onStart shows loading status 0, onCache fills the list from
 * cached data, onSuccess replaces the list and picks the pull modes, and onError shows status 1.
 * It writes the activity's shared items, adapter, loadingView, refreshListView and offset fields.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;

import java.util.List;

class MyAnswerLoadCallback implements RequestCallback {
    MyAnswerLoadCallback(UserMyAnswerActivity activity){
        this.activity = activity;
    }
    final UserMyAnswerActivity activity;

    @Override
    public void onStart() {

        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.setStatus(0);//loading

    }

    @Override
    public void onCache(Object o) {
        // Cached data replaces items only when it is non-empty and leaves pull mode and offset
        // alone; a null or empty cache changes nothing.
        updateList((List) o);
    }

    public void showResults(List<UserCenterMyAsk> results) {


        if (results != null && results.size() > 0) {
            activity.loadingView.setVisibility(View.GONE);
            activity.items = results;
            activity.adapter.notifyDataSetChanged();
            // Fewer than 7 results leaves only pull-down enabled, so pull-up cannot call loadMore.
            // For example, 5 results give PULL_FROM_START and 7 or more give BOTH.
            if (results.size() < 7) {
                activity.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                activity.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // On a null or empty result, items keeps its old value and the empty view is shown
            // over the list.
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.setStatus(2);//empty view
        }

        // Reset after every success, empty or not, so the next load-more callback raises it from 0
        // to 1.
        activity.offset = 0;

    }
    @Override
    public void onError(int code) {

        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.setStatus(1);//error view

    }

    @Override
    public void onSuccess(Object o) {
        showResults((List) o);
    }

    public void updateList(List<UserCenterMyAsk> results) {

        if (results != null && results.size() > 0) {
            activity.loadingView.setVisibility(View.GONE);
            activity.items = results;
            activity.adapter.notifyDataSetChanged();
        }

    }
}
