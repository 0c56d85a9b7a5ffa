/*
 * Reloads the first page of notifications when the status indicator's refresh action fires, such
 * as after a failed load.
 */
package cn.garrenix.jtbang.fragment;

import android.view.View;

import cn.garrenix.jtbang.widget.OnRefreshListener;

class RetryListener implements OnRefreshListener {

    final MessageFragment fragment;

    RetryListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(View view) {
        fragment.loadNotifications();
    }
}
