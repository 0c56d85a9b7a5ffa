/*
 * Shows the results of a typed-text or a submitted search. A non-empty list replaces the
 * activity's searchResults, makes the list visible and picks the pull mode. An empty list, null or
 * an error hides the list. Cached data goes to onSearchResultsEmpty, which does nothing.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.SearchAutoCompleteInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class SearchResultCallback implements RequestCallback {
	final SearchActivity activity;

	SearchResultCallback(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onCache(Object data) {
		this.onSearchResultsEmpty((List<SearchAutoCompleteInfo>) data);
	}

	public void showSearchResults(List<SearchAutoCompleteInfo> items) {
		if (items != null && items.size() > 0) {
			this.activity.resultListView.setVisibility(View.VISIBLE);
			// The list is assigned by reference, so SearchLoadMoreCallback's addAll later appends
			// to this same list.
			this.activity.searchResults = items;
			this.activity.adapter.notifyDataSetChanged();
			// Ten or more items enable pulling from the end to load another page; for example, 10
			// results allow load-more while 9 turn pulling off.
			if (this.activity.searchResults.size() >= 10) {
				this.activity.resultListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			} else {
				this.activity.resultListView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		} else {
			this.activity.resultListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(int code) {
		activity.resultListView.setVisibility(View.GONE);
	}

	public void onSearchResultsEmpty(List<SearchAutoCompleteInfo> items) {
	}

	@Override
	public void onSuccess(Object data) {
		this.showSearchResults((List<SearchAutoCompleteInfo>) data);
	}

}
