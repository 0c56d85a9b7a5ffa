/*
 * Connects the pull-to-refresh list's two gestures to the fragment. Pulling down reloads from the
 * first page, and pulling up loads the next one.
 */
package cn.garrenix.jtbang.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NotificationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MessageFragment fragment;

    NotificationRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> p) {
        // Set before the request, so the label marks the last pull, not the last successful load.
        String text = DateUtils.formatDateTime(fragment.activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        p.getLoadingLayoutProxy().setLastUpdatedLabel(text);
        fragment.refreshNotifications();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> p) {
        fragment.loadNextPage();
    }
}
