/*
 * Handles the publish reply. On REQUEST_OK it takes the question id from the last path segment of
 * the returned URL, opens QuestionDetailActivity with it, sets RESULT_OK and finishes. Otherwise
 * it shows the server error when a result is present. The progress dialog closes on every outcome
 * except a cached reply.
 */
package cn.garrenix.jtbang;

import android.app.Activity;
import android.content.Intent;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

/**
 * 包含问题提交数据之后的回调函数
 * 
 */
class TopicPublishCallback implements RequestCallback {
	final TopicSelectActivity activity;

	TopicPublishCallback(TopicSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	public void handlePublishResult(RequestResultInfo data) {
		activity.progressDialog.dismiss();
		// 判断返回的结果是否合法
		if (data != null && data.getErrno() == RequestResultInfo.REQUEST_OK) {
			// 返回正确的消息后进入问题详情
			activity.showMessage(R.string.commit_success);
			// 从返回的url中获取问题的id
			String url = data.getRsm().getUrl();
			int position = url.lastIndexOf("/");
			// A URL ending in "/question/123" yields "123" and questionId 123. A URL with no slash
			// yields "", which Integer.valueOf rejects with NumberFormatException, as it does any
			// non-numeric segment.
			url = position != -1 ? url.substring(position + 1) : "";
			int questionId = Integer.valueOf(url);
			// Intent用于进入问题详情页面
			Intent intent = new Intent(this.activity,
					QuestionDetailActivity.class);
			// 设置问题id
			intent.putExtra("QuestionId", questionId);
			// 开始intent
			this.activity.startActivity(intent);
			// 设置问题提交后的处理方式
			this.activity.setResult(Activity.RESULT_OK);
			// 关闭TopicSelectActivity Class
			this.activity.finish();
		} else if (data != null) {
			// 验证不合法提示错误信息
			activity.showMessage(data.getErr());
		}
	}

	@Override
	public void onCache(Object data) {
		this.onPublishEmpty((RequestResultInfo) data);
	}

	@Override
	public void onError(int code) {
		activity.progressDialog.dismiss();
	}

	/**
	 * Cached data is routed here and ignored.
	 */
	public void onPublishEmpty(RequestResultInfo resultInfo) {
	}

	@Override
	public void onSuccess(Object data) {
		this.handlePublishResult((RequestResultInfo) data);
	}

}
