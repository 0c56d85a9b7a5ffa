/*
 * Appends the next page of notifications to the list already shown, after dropping the entries
 * that filterValid rejects. Success and failure both end with onRefreshComplete, which releases
 * the pull-up footer, and cached results are ignored.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.NotificationInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class NotificationLoadMoreCallback implements cn.garrenix.jtbang.base.RequestCallback {

    final MessageFragment fragment;

    NotificationLoadMoreCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCache(Object o) {
        onCachedList((List<NotificationInfo>) o);
    }

    @Override
    public void onError(int code) {
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object o) {
        appendList((List<NotificationInfo>) o);
    }

    public void appendList(List<NotificationInfo> notifications) {
        if (notifications != null && notifications.size() > 0)
            notifications = fragment.filterValid(notifications);
        if (notifications != null && notifications.size() > 0) {
            // Relies on notifications and adapter being set by an earlier load; the list is
            // extended in place and the adapter redraws it.
            fragment.notifications.addAll(notifications);
            fragment.adapter.notifyDataSetChanged();
            // page advances only when something was added, so an empty or fully filtered page
            // leaves it unchanged.
            fragment.page = fragment.page + 1;
            if (fragment.notifications.size() >= fragment.pageSize)
                fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        fragment.listView.onRefreshComplete();
    }

    public void onCachedList(List<NotificationInfo> notifications) {
    }
}
