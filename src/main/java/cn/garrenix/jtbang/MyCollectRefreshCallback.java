/*
 * Handles the result of a refresh by replacing activity.items with the returned list, resetting
 * the offset and choosing the pull mode from the page size. A null or empty result keeps the old
 * items but shows the loading view with status 2, while an error only ends the animation.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

/**
 * 列表刷新操作回调
 */
class MyCollectRefreshCallback extends EmptyCallback {
	/**
	 * 所在Activity
	 */
	final UserMyCollectActivity activity;

	/**
	 * 构造MyCollectRefreshCallback实例
	 * @param activity 所在Activity
	 */
	MyCollectRefreshCallback(UserMyCollectActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 显示我的收藏
	 * @param result 操作结果
	 */
	public void showAsks(List<UserCenterMyAsk> result) {
		activity.refreshListView.onRefreshComplete();
		if(result == null || result.size() <= 0) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingView.setStatus(2);
		}
		else {
			activity.loadingView.setVisibility(View.GONE);
			// The reference is replaced, not copied, and the adapter reads it on each call, so it
			// is notified right after.
			activity.items = result;
			activity.adapter.notifyDataSetChanged();
			// 不足一页时只允许下拉刷新
			if(result.size() < 7) {
				activity.refreshListView.setMode(Mode.PULL_FROM_START);
			}
			else {
				// With 7 or more rows, pulling from the end is also enabled, which starts the
				// load-more path; 5 rows would stay start-only.
				activity.refreshListView.setMode(Mode.BOTH);
			}
		}
		// The offset resets to 0 after every successful refresh, even an empty one, and load-more
		// counts up from here.
		activity.offset = 0;
	}

	@Override
	public void onError(int code) {
		activity.refreshListView.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		List<UserCenterMyAsk> asks = (List<UserCenterMyAsk>) result;
		showAsks(asks);
	}
	
}
