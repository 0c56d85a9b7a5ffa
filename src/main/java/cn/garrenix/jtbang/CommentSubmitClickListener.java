/*
 * Submits a comment on the current answer. It hides the input and the keyboard, then trims the
 * text, and rejects empty text with a toast. Otherwise it POSTs the text as "message" to the
 * answer-comment endpoint with the application's cookies. The task is kept in
 * activity.commentTask, and CommentCommitCallback handles the reply.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.AndroidUtils;
import cn.garrenix.jtbang.net.UrlFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表评论点击事件监听器
 *
 */
class CommentSubmitClickListener implements View.OnClickListener {
	/**
	 * 评论Activity实例
	 */
	final CommentActivity activity;

	/**
	 * 构造发表评论点击事件监听器
	 * @param activity 评论Activity实例
	 */
	CommentSubmitClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The input is hidden first; its text is still read from commentInput afterwards.
		activity.hideCommentInput();
		// 隐藏软键盘
		AndroidUtils.hideKeyboard(activity, activity.commentInput);
			
		// 获取评论文本
		activity.commentText = activity.commentInput.getText().toString();
		// 去除左右两边空格
		activity.commentText = activity.commentText.trim();
		// Whitespace-only input is empty after the trim, so it gets the same toast.
		if(activity.commentText.length() == 0) {
			activity.showToastMessage(R.string.issue_not_null);
		}
		else {
			try {
				// The answer id replaces the {0} placeholder in the path.
				String submitCommentUrl = UrlFormatter.formatUrl("http://www.trafficqa.example/question/ajax/save_answer_comment/answer_id-{0}", String.valueOf(activity.answer.getAnswer_id()));
				activity.commentTask = new RequestTask<>(activity,
						submitCommentUrl,
						new CommentSubmitTypeToken(this).getType(),
						false);
				// The stored session cookies let the server tie the comment to the logged-in user.
				activity.commentTask.setCookies(JTBApplication.cookies);
				activity.commentTask.setMethod("POST");
				Map<String, String> params = new HashMap<String, String>();
				params.put("message", activity.commentText);
				activity.commentTask.setParams(params);
				activity.commentTask.setCallback(new CommentCommitCallback(activity));
				activity.commentTask.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
