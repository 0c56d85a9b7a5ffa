/*
 * Sends an unfollow request for the user bound to this row's button. The user's uid goes into the
 * follow endpoint path. The request uses the application's cookies and expects a
 * RequestResultInfo. The result goes to an UnfollowCallback on the adapter's activity.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;
import cn.garrenix.jtbang.viewmodel.UserInfo;

/**
 * 取消关注按钮点击监听器
 *
 */
class UnfollowClickListener implements View.OnClickListener {
	/**
	 * 所属适配器
	 */
	final FocusPeopleAdapter adapter;
	/**
	 * 待取消关注的人
	 */
	private final UserInfo user;
	
	/**
	 * 构造UnfollowClickListener实例
	 * @param adapter 所属适配器
	 * @param user 待取消关注的人
	 */
	UnfollowClickListener(FocusPeopleAdapter adapter, UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		try {
			// The uid replaces the {0} placeholder.
			String url = UrlFormatter.formatUrl("http://www.trafficqa.example/follow/ajax/follow_people/uid-{0}", String.valueOf(user.getUid()));
			// The adapter's activity serves as the context, and the type token gives the
			// RequestResultInfo result type.
			RequestTask<RequestResultInfo> unfollowTask = new RequestTask<RequestResultInfo>(adapter.activity, url, new UnfollowResultTypeToken(this).getType(), false);
			// The session cookies let the server tie the request to the logged-in user.
			unfollowTask.setCookies(JTBApplication.cookies);
			unfollowTask.setCallback(new UnfollowCallback(adapter.activity));
			unfollowTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
