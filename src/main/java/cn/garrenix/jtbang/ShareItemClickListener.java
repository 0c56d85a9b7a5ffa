/*
 * Routes a tap in the invite screen's share list to UserInviteFriendActivity by position alone.
 * The view and id are not read, and positions other than the two cases do nothing.
 */
package cn.garrenix.jtbang;

import android.view.View;
import android.widget.AdapterView;

/**
 * 邀请好友分享项点击监听器
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 所在Activity
	 */
	final UserInviteFriendActivity activity;

	/**
	 * 构造ShareItemClickListener实例
	 * @param activity 所在Activity
	 */
	ShareItemClickListener(UserInviteFriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 位置与titles一致：0 微信好友，1 朋友圈
		switch (position) {
		case 0:
			activity.shareToFriend();
			break;
		case 1:
			activity.shareToTimeline();
			break;
		}
	}
}
