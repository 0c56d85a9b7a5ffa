/*
 * Handles a pull-to-refresh result. The refresh indicator is completed on both the success and the
 * error path. A null or empty list shows the loading view with status 2; a non-empty one replaces
 * activity.letters and notifies the adapter. An error keeps the current list.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterInfo;

import java.util.List;

/**
 * 刷新私信列表操作回调
 */
class PersonalLetterRefreshCallback extends EmptyCallback {
	/**
	 * 所属Activity
	 */
	final UserPersonalLetterActivity activity;

	/**
	 * 构造PersonalLetterRefreshCallback实例
	 * @param activity 所属Activity
	 */
	PersonalLetterRefreshCallback(UserPersonalLetterActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 刷新私信列表
	 * @param letters 私信列表
	 */
	public void refreshLetters(List<UserCenterPersonalLetterInfo> letters) {
		// Completed before the list is checked, so the header is released whatever the result.
		activity.refreshListView.onRefreshComplete();
		if(letters == null || letters.size() <= 0) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.setStatus(2);
		}
        else {
            activity.loadingView.setVisibility(View.GONE);
            activity.letters = letters;
            activity.adapter.notifyDataSetChanged();
        }
	}

	@Override
	public void onError(int code) {
		activity.refreshListView.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		List<UserCenterPersonalLetterInfo> letters = (List<UserCenterPersonalLetterInfo>) result;
		refreshLetters(letters);
	}
	
}
