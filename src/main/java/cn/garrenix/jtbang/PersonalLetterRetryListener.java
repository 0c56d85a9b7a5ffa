/*
 * Lets the letter list's indicator retry: each tap calls loadLetters(false) on the owning
 * UserPersonalLetterActivity, whatever view was tapped.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.widget.OnRefreshListener;

/**
 * 重新加载私信列表的监听器
 *
 */
class PersonalLetterRetryListener implements OnRefreshListener {
	/**
	 * 所在Activity
	 */
	final UserPersonalLetterActivity activity;
	
	/**
	 * 构造PersonalLetterRetryListener实例
	 * @param activity 所在Activity
	 */
	PersonalLetterRetryListener(UserPersonalLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(View view) {
		activity.loadLetters(false);
	}
	
}
