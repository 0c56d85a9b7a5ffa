/*
 * Appends the next page of questions to the fragment's list when a load-more request returns. Only
 * a non-empty page advances currentPage and refreshes the adapter; every success and every error
 * ends the pull-to-refresh state.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

import java.util.List;

class LoadMoreCallback implements RequestCallback {
	final QuestionPageFragment fragment;

	LoadMoreCallback(QuestionPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCache(Object cacheData) {
		onMoreLoadedEmpty((List) cacheData);
	}

	@Override
	public void onError(int code) {
		fragment.listView.onRefreshComplete();
	}

	public void onMoreLoaded(List<QuestionListQuestionInfo> data) {
		if (data != null && data.size() > 0) {
			fragment.currentPage = fragment.currentPage + 1;
			fragment.questions.addAll(data);
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.listView.onRefreshComplete();
	}

	public void onMoreLoadedEmpty(List<QuestionListQuestionInfo> cacheData) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object data) {
		onMoreLoaded((List) data);
	}
}
