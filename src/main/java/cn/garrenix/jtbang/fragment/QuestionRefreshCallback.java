/*
 * Handles the pull-down refresh of a QuestionPageFragment. Cached data and onStart do nothing, so
 * the current list stays until the request answers.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

import java.util.List;
import android.view.View;

class QuestionRefreshCallback implements RequestCallback {
	final QuestionPageFragment fragment;

	QuestionRefreshCallback(QuestionPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCache(Object cacheData) {
		onCachedList((List) cacheData);
	}

	@Override
	public void onError(int code) {
		// The pull header is released on error too, not only on success.
		fragment.listView.onRefreshComplete();
	}

	public void onRefreshed(List<QuestionListQuestionInfo> data) {
		fragment.listView.onRefreshComplete();
		if (data != null && data.size() > 0) {
			fragment.questions = data;
			fragment.adapter = new QuestionListAdapter(fragment,
					fragment.questions);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.currentPage = 1;
		} else {
			fragment.indicatorLayout.setVisibility(View.VISIBLE);
			fragment.indicatorLayout.setStatus(2);
		}
	}

	public void onCachedList(List<QuestionListQuestionInfo> cacheData) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object data) {
		onRefreshed((List) data);
	}
}
