/*
 * Pull-to-refresh listener for the search list. Pulling down does nothing, and pulling up asks the
 * activity to load more for currentQuery.
 */
package cn.garrenix.jtbang;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final SearchActivity activity;

	SearchRefreshListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// currentQuery stays null until a valid submit, so no further page is requested before the
		// first search.
		if (this.activity.currentQuery != null) {
			// 加载更多
			this.activity.loadMore(this.activity.currentQuery);
		}
	}

}
