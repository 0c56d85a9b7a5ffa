/*
 * Handles the result of a load-more request by appending the returned page to activity.items,
 * advancing activity.offset and ending the pull animation. An error only ends the animation and
 * leaves the offset and items unchanged.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;

import java.util.List;

/**
 * 我的收藏列表加载更多操作回调
 */
class MyCollectLoadMoreCallback extends EmptyCallback {
	/**
	 * 所在Activity
	 */
	final UserMyCollectActivity activity;
	
	/**
	 * 构造MyCollectLoadMoreCallback实例
	 * @param activity 所在Activity
	 */
	MyCollectLoadMoreCallback(UserMyCollectActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 追加显示我的收藏
	 * @param questions 追加的我的收藏列表
	 */
	public void appendAsks(List<UserCenterMyAsk> questions) {
		// The offset advances even when the page comes back empty, e.g. 0 becomes 1.
		activity.offset++;
		activity.refreshListView.onRefreshComplete();
		if(questions != null && questions.size() > 0) {
			// Requires activity.items to be non-null, as does the size check below.
			activity.items.addAll(questions);
			activity.adapter.notifyDataSetChanged();
		}
		// The loading view with status 2 appears only when no rows exist at all.
		if(activity.items.size() == 0) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingView.setStatus(2);
		}
	}

	@Override
	public void onError(int code) {
		activity.refreshListView.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		List<UserCenterMyAsk> questions = (List<UserCenterMyAsk>) result;
		appendAsks(questions);
	}
	
}
