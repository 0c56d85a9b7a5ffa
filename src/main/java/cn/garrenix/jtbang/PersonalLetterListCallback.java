/*
 * Handles the initial letter list request. On start the loading view shows status 0. A fresh
 * result that is null or empty shows status 2; a non-empty one hides the loading view, stores the
 * list and notifies the adapter. A cached result is applied only when it is non-empty. An error
 * shows status 1.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterInfo;

import java.util.List;

/**
 * 获取私信列表操作回调
 */
class PersonalLetterListCallback extends EmptyCallback {
	/**
	 * 所属Activity
	 */
	final UserPersonalLetterActivity activity;

	/**
	 * 构造PersonalLetterListCallback实例
	 * @param activity 所属Activity
	 */
	PersonalLetterListCallback(UserPersonalLetterActivity activity) {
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
		List<UserCenterPersonalLetterInfo> letters = (List<UserCenterPersonalLetterInfo>) result;
		showCachedLetters(letters);
	}

	/**
	 * 显示私信列表
	 * @param letters 私信列表
	 */
	public void showLetters(List<UserCenterPersonalLetterInfo> letters) {
		// A null list and an empty list are treated alike.
		if(letters == null || letters.size() <= 0) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingView.setStatus(2);
		}
		else {
			activity.loadingView.setVisibility(View.GONE);
			activity.letters = letters;
			// Notifying is enough because the adapter reads activity.letters on every call.
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(int code) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingView.setStatus(1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		List<UserCenterPersonalLetterInfo> letters = (List<UserCenterPersonalLetterInfo>) result;
		showLetters(letters);
	}

	/**
	 * 显示缓存的私信列表
	 * @param letters 缓存的私信列表
	 */
	public void showCachedLetters(List<UserCenterPersonalLetterInfo> letters) {
		// An empty cache is ignored, so the loading view stays until onSuccess or onError.
		if(letters != null && letters.size() > 0) {
			activity.loadingView.setVisibility(View.GONE);
			activity.letters = letters;
			activity.adapter.notifyDataSetChanged();
		}
	}

}
