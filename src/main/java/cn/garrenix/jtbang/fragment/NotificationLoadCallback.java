/*
 * Handles the first-page notification request and drives the fragment's status indicator and list.
 * onStart shows status 0 and onError shows status 1. A result with no valid notifications left
 * after filterValid shows status 2. A non-empty result hides the indicator, replaces the list and
 * binds a new adapter. Cached results take the same path, except that an empty cache leaves the
 * indicator as onStart set it.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.NotificationInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import android.view.View;

class NotificationLoadCallback implements cn.garrenix.jtbang.base.RequestCallback {

    final MessageFragment fragment;

    NotificationLoadCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCache(Object o) {
        setInitialList((List<NotificationInfo>) o);
    }

    @Override
    public void onError(int code) {
        // Status 1 is shown when the request fails.
        fragment.indicatorLayout.setVisibility(View.VISIBLE);
        fragment.indicatorLayout.setStatus(1);
    }

    @Override
    public void onStart() {
        fragment.indicatorLayout.setVisibility(View.VISIBLE);
        fragment.indicatorLayout.setStatus(0);
    }

    @Override
    public void onSuccess(Object o) {
        applyInitialList((List<NotificationInfo>) o);
    }

    public void applyInitialList(List<NotificationInfo> initialNotifications) {
        if (initialNotifications != null && initialNotifications.size() > 0)
            initialNotifications = fragment.filterValid(initialNotifications);
        if (initialNotifications != null && initialNotifications.size() > 0) {
            fragment.indicatorLayout.setVisibility(View.GONE);
            fragment.notifications = initialNotifications;
            fragment.adapter = new NotificationAdapter(fragment);
            fragment.listView.setAdapter(fragment.adapter);
            // Pull-up loading is enabled only when the first page came back full. Example: if
            // pageSize were 20, 20 items give BOTH and 12 give PULL_FROM_START.
            if (fragment.notifications.size() >= fragment.pageSize)
                fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            fragment.indicatorLayout.setVisibility(View.VISIBLE);
            fragment.indicatorLayout.setStatus(2);
        }
        // page counts the pages appended after the first, and it returns to 0 here whatever the
        // result.
        fragment.page = 0;
    }

    public void setInitialList(List<NotificationInfo> initialNotifications) {
        if (initialNotifications != null && initialNotifications.size() > 0)
            initialNotifications = fragment.filterValid(initialNotifications);
        if (initialNotifications != null && initialNotifications.size() > 0) {
            fragment.indicatorLayout.setVisibility(View.GONE);
            fragment.notifications = initialNotifications;
            fragment.notifications = fragment.filterValid(fragment.notifications);
            fragment.adapter = new NotificationAdapter(fragment);
            fragment.listView.setAdapter(fragment.adapter);
            if (fragment.notifications.size() >= fragment.pageSize)
                fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        fragment.page = 0;
    }
}
