/*
 * Carries one message-dialog request through to the screen. onStart shows the indicator with
 * status 0, onError sets status 1, and an empty or null success sets status 2. Any non-empty
 * cached or fresh list goes to showMessages, which sorts it in place, hides the indicator, stores
 * it on the activity and notifies the adapter that reads that field.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterDialogItem;

import java.util.Collections;
import java.util.List;

/**
 * 获取私信对话操作回调
 */
class PersonalLetterDialogCallback implements RequestCallback {
	/**
	 * 所属Activity
	 */
	final PersonalLetterDetailActivity activity;

	/**
	 * 构造PersonalLetterDialogCallback实例
	 * @param activity 所属Activity
	 */
	PersonalLetterDialogCallback(PersonalLetterDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingView.setStatus(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCache(Object result) {
		List<UserCenterPersonalLetterDialogItem> messages = (List<UserCenterPersonalLetterDialogItem>) result;
		// An empty cache is skipped, so it cannot hide the indicator before the network result
		// comes in.
		if(messages != null && messages.size() > 0) {
			showMessages(messages);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		List<UserCenterPersonalLetterDialogItem> messages = (List<UserCenterPersonalLetterDialogItem>) result;
		if(messages == null || messages.size() <= 0) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingView.setStatus(2);
		}
		else {
			showMessages(messages);
		}
	}

	@Override
	public void onError(int code) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingView.setStatus(1);
	}

	/**
	 * 按id升序显示私信
	 * @param messages 对话中的私信
	 */
	public void showMessages(List<UserCenterPersonalLetterDialogItem> messages) {
		Collections.sort(messages);
		activity.loadingView.setVisibility(View.GONE);
		activity.messages = messages;
		activity.adapter.notifyDataSetChanged();
	}

}
