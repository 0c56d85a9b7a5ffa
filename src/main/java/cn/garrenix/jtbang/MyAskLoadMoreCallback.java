/*
 * Appends a load-more page to the asked-question list; both success and error end the pull
 * indicator.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;

import java.util.List;

class MyAskLoadMoreCallback extends EmptyCallback {

    MyAskLoadMoreCallback(UserMyAskActivity activity){
        this.activity = activity;
    }
    final UserMyAskActivity activity;

    public void appendResult(List<UserCenterMyAsk> results) {


        // Raised on every success, including a null or empty page; an error leaves it as it was.
        activity.offset++;//如果本次加载成功 则将偏移量+1

        //刷新完成
        activity.refreshListView.onRefreshComplete();

        if (results != null && results.size() > 0) {
            // Requires activity.items to already be a list set by an earlier load or refresh.
            activity.items.addAll(results);
            activity.adapter.notifyDataSetChanged();
        }

        // Evaluated after appending, so the empty view shows only when no rows exist at all.
        if (activity.items.size() == 0) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.setStatus(2);//empty view
        }

    }

    @Override
    public void onError(int code) {

        //刷新完成
        activity.refreshListView.onRefreshComplete();


    }

    @Override
    public void onSuccess(Object o) {
        appendResult((List) o);
    }

}
