/*
 * Handles a pull-down refresh of the first page. Valid notifications replace the list, hide the
 * status indicator and redraw through the existing adapter, creating one if none is attached. An
 * empty or fully filtered result shows status 2 instead. Both outcomes, and errors too, end the
 * pull-down animation with onRefreshComplete.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.NotificationInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import android.view.View;

class NotificationRefreshCallback implements cn.garrenix.jtbang.base.RequestCallback {

    final MessageFragment fragment;

    NotificationRefreshCallback(MessageFragment fragment) {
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
        applyList((List<NotificationInfo>) o);
    }

    public void applyList(List<NotificationInfo> notifications) {
        if (notifications != null && notifications.size() > 0)
            notifications = fragment.filterValid(notifications);
        if (notifications != null && notifications.size() > 0) {
            fragment.indicatorLayout.setVisibility(View.GONE);
            // Assigning a new list is enough for an existing adapter, since it reads
            // fragment.notifications on each call.
            fragment.notifications = notifications;
            // The first load attaches no adapter when it found nothing.
            if (fragment.adapter == null) {
                fragment.adapter = new NotificationAdapter(fragment);
                fragment.listView.setAdapter(fragment.adapter);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
            fragment.page = 0;
            if (fragment.notifications.size() >= fragment.pageSize)
                fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // Status 2 is used when no valid notification is left.
            fragment.indicatorLayout.setVisibility(View.VISIBLE);
            // The old list stays in fragment.notifications and in the adapter; only the indicator
            // covers it.
            fragment.indicatorLayout.setStatus(2);
            fragment.listView.onRefreshComplete();
        }
        // page is reset here as well, so an empty refresh also restarts paging.
        fragment.page = 0;
    }

    public void onCachedList(List<NotificationInfo> notifications) {
    }
}
