package cn.garrenix.jtbang;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.UserInfo;

import java.util.List;

/**
 * 关注人列表加载回调
 */
class FocusPeopleListCallback extends EmptyCallback<List<UserInfo>> {
	/**
	 * 所在Activity
	 */
	final UserMyFocusPeopleActivity activity;

	/**
	 * 构造FocusPeopleListCallback实例
	 * @param activity 所在Activity
	 */
	FocusPeopleListCallback(UserMyFocusPeopleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<UserInfo> users) {
		if(users != null) {
			activity.users = users;
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
