/*
 * Drives the first question-list load of a QuestionPageFragment: onStart shows the indicator at
 * status 0 and onError sets status 1. A non-empty list, cached or fresh, hides the indicator and
 * gets a new QuestionListAdapter.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

import java.util.List;
import android.view.View;

class QuestionLoadCallback implements RequestCallback {
	final QuestionPageFragment fragment;

	QuestionLoadCallback(QuestionPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCache(Object cacheData) {
		// RequestCallback hands over plain Objects, so cached and fresh data are cast to a raw
		// List here.
		onCachedList((List) cacheData);
	}

	@Override
	public void onError(int code) {
		fragment.indicatorLayout.setStatus(1);
	}

	public void onCachedList(List<QuestionListQuestionInfo> data) {
		// A null or empty cache is ignored, leaving the indicator as onStart set it.
		if (data != null && data.size() > 0) {
			fragment.indicatorLayout.setVisibility(View.GONE);
			fragment.questions = data;
			fragment.adapter = new QuestionListAdapter(fragment,
					fragment.questions);
			fragment.listView.setAdapter(fragment.adapter);
		}
	}

	public void onLoaded(List<QuestionListQuestionInfo> data) {
		if (data != null && data.size() > 0) {
			fragment.indicatorLayout.setVisibility(View.GONE);
			fragment.questions = data;
			fragment.adapter = new QuestionListAdapter(fragment,
					fragment.questions);
			fragment.listView.setAdapter(fragment.adapter);
			// Only server data resets the page counter; cached data leaves it unchanged.
			fragment.currentPage = 1;
		} else {
			fragment.indicatorLayout.setVisibility(View.VISIBLE);
			fragment.indicatorLayout.setStatus(2);
		}
	}

	@Override
	public void onStart() {
		fragment.indicatorLayout.setVisibility(View.VISIBLE);
		fragment.indicatorLayout.setStatus(0);
	}

	@Override
	public void onSuccess(Object data) {
		onLoaded((List) data);
	}

}
