/*
 * Handles one load-more page of search results. The pull-to-refresh spinner is stopped on every
 * outcome. A non-empty page is appended to searchResults, redrawn, and advances the page counter.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.SearchAutoCompleteInfo;

import java.util.List;

class SearchLoadMoreCallback extends EmptyCallback {
	final SearchActivity activity;

	SearchLoadMoreCallback(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void appendSearchResults(List<SearchAutoCompleteInfo> items) {
		this.activity.resultListView.onRefreshComplete();
		if (items != null && items.size() > 0) {
			this.activity.searchResults.addAll(items);
			this.activity.adapter.notifyDataSetChanged();
			// page advances only when items arrive, so an empty or failed page leaves it
			// unchanged.
			this.activity.page++;
		}
	}

	@Override
	public void onError(int code) {
		this.activity.resultListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(Object data) {
		this.appendSearchResults((List<SearchAutoCompleteInfo>) data);
	}

}
