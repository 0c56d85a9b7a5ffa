/*
 * Drives search from the SearchView. Each text change URL-encodes the query and, if the activity
 * accepts it, requests up to five matches. A submit requests page 1 of the full results. Both
 * requests parse into List<SearchAutoCompleteInfo> and report to SearchResultCallback, which
 * replaces the shown list. Text set from voice input sets fromVoice first, so that change is
 * routed straight to a submit.
 */
package cn.garrenix.jtbang;

import android.support.v7.widget.SearchView;
import android.view.View;

import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.SearchAutoCompleteInfo;

import java.net.URLEncoder;
import java.util.List;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final SearchActivity activity;

	SearchQueryListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		boolean retValue = true;
		newText = newText.trim();
		// The flag is cleared before submitting, so only the first change after voice input is
		// treated as a submit; later typing goes back to the five-result request.
		if (this.activity.fromVoice) {
			this.activity.fromVoice = false;
			this.onQueryTextSubmit(newText);
		} else {
			try {
				String query = URLEncoder.encode(newText, "utf-8");
				if (this.activity.isQueryValid(query)) {
					String url = UrlFormatter
							.formatUrl(
									"http://www.trafficqa.example/search/ajax/search/?q={0}&limit=5__type-{1}",
									query, "questions");
					// 搜索
					this.activity.autoCompleteTask = new RequestTask<List<SearchAutoCompleteInfo>>(
							this.activity, url, new SearchAutoCompleteToken(
									this).getType(), false);
					// Each change replaces autoCompleteTask with a new task; the earlier one is
					// not cancelled here.
					this.activity.autoCompleteTask
							.setCallback(new SearchResultCallback(
									this.activity));
					this.activity.autoCompleteTask.execute();
				} else {
					// A rejected query clears any current results and hides the list, then false
					// is returned to the SearchView.
					if (this.activity.searchResults != null) {
						this.activity.searchResults.clear();
						this.activity.adapter.notifyDataSetChanged();
						this.activity.resultListView.setVisibility(View.GONE);
					}
					retValue = false;
				}
			} catch (Exception e) {
				// Encoding or request setup failures are printed and reported as false.
				e.printStackTrace();
				retValue = false;
			}
		}

		return retValue;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		boolean retValue = true;
		query = query.trim();
		// page is reset to 1 before validation, so even a rejected submit restarts paging; the
		// request itself always asks for page "1".
		this.activity.page = 1;
		// 查看输入是否合法
		if (this.activity.isQueryValid(query)) {
			// currentQuery is set only for valid queries; SearchRefreshListener reads it to load
			// further pages.
			this.activity.currentQuery = query;
			try {
				// 加载搜索结果
				String url = UrlFormatter
						.formatUrl(
								"http://www.trafficqa.example/search/ajax/search_result/search_type-{0}__q-{1}__page-{2}__ajax-1",
								"questions", URLEncoder.encode(query, "utf-8"),
								"1");
				this.activity.searchTask = new RequestTask<List<SearchAutoCompleteInfo>>(
						this.activity, url, new SearchSubmitToken(this)
								.getType(), false);
				this.activity.searchTask
						.setCallback(new SearchResultCallback(
								this.activity));
				this.activity.searchTask.execute();
			} catch (Exception e) {
				e.printStackTrace();
				retValue = false;
			}
		} else {
			// Invalid input shows the search_bigger_two message and returns false.
			this.activity.showMessage(R.string.search_bigger_two);
			retValue = false;
		}

		return retValue;
	}

}
