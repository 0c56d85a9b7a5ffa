/*
 * Handles the comment list request. On start it shows the loading view with status 0. Cached and
 * fresh results take the same path: the list is stored on the activity and a new CommentAdapter is
 * installed. An error sets status 1.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.CommentInfo;

import java.util.List;

/**
 * 获取评论列表回调
 */
class CommentListCallback implements RequestCallback {
	/**
	 * 评论Activity实例
	 */
	final CommentActivity activity;
	
	/**
	 * 构造评论列表回调
	 * @param activity 评论Activity实例
	 */
	CommentListCallback(CommentActivity activity) {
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
		// The cast assumes the request was built with a type token for List<CommentInfo>.
		List<CommentInfo> comments = (List<CommentInfo>) result;
		showCachedComments(comments);
	}

	/**
	 * 显示评论列表
	 * @param comments 评论列表
	 */
	public void showComments(List<CommentInfo> comments) {
		// 隐藏进度界面
		activity.loadingView.setVisibility(View.GONE);
		activity.comments = comments;
		// A new adapter is set instead of notifying the old one, and it reads activity.comments,
		// so a null list still shows the answer row.
		activity.adapter = new CommentAdapter(activity);
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	public void onError(int code) {
		// The loading view is left visible and switched to status 1.
		activity.loadingView.setStatus(1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		List<CommentInfo> comments = (List<CommentInfo>) result;
		showComments(comments);
	}
	
	/**
	 * 显示缓存的评论列表
	 * @param comments 缓存的评论列表
	 */
	public void showCachedComments(List<CommentInfo> comments) {
		activity.loadingView.setVisibility(View.GONE);
		activity.comments = comments;
		activity.adapter = new CommentAdapter(activity);
		activity.listView.setAdapter(activity.adapter);
	}

}
