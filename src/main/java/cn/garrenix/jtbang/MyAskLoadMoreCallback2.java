package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;

import java.util.List;

/**
 * 我的提问列表加载更多操作回调
 */
class MyAskLoadMoreCallback2 extends EmptyCallback {
	/**
	 * 所在Activity
	 */
	final UserMyCollectActivity activity;
	
	/**
	 * 构造MyAskLoadMoreCallback2实例
	 * @param activity 所在Activity
	 */
	MyAskLoadMoreCallback2(UserMyCollectActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 追加显示我的提问
	 * @param questions 追加的我的提问列表
	 */
	public void appendAsks(List<UserCenterMyAsk> questions) {
		activity.offset++;
		activity.refreshListView.onRefreshComplete();
		if(questions != null && questions.size() > 0) {
			activity.items.addAll(questions);
			activity.adapter.notifyDataSetChanged();
		}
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
