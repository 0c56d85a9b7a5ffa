/*
 * Passes the list's pull-to-refresh gesture on to the activity's refreshLetters.
 */
package cn.garrenix.jtbang;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表下拉刷新监听器
 *
 */
class PersonalLetterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * 所在Activity
	 */
	final UserPersonalLetterActivity activity;

	/**
	 * 构造PersonalLetterRefreshListener实例
	 * @param activity 所在Activity
	 */
	PersonalLetterRefreshListener(UserPersonalLetterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh view argument is not used; the activity runs the reload itself.
		activity.refreshLetters();
	}
	
}
