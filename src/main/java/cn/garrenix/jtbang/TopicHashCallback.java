/*
 * Once the post hash is loaded, it builds a POST to the publish endpoint carrying the hash, the
 * attach key, category 1, the activity's question text and selectedTopics. It sends the POST with
 * the application's cookies and hands the reply to TopicPublishCallback. A null hash only
 * dismisses the progress dialog.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.viewmodel.HashInfo;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback that publishes the question once the post hash is loaded.
 * 
 */
class TopicHashCallback implements RequestCallback {
	final TopicSelectActivity activity;

	TopicHashCallback(TopicSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// The dialog shown here stays open into the publish request; TopicPublishCallback or the
		// error paths in this class dismiss it.
		activity.progressDialog.show();
	}

	public void submitPublish(HashInfo hashInfo) {
		if (hashInfo != null) {
			// 用于提交数据的参数
			this.activity.publishTask = new RequestTask<RequestResultInfo>(this.activity,
					"http://www.trafficqa.example/publish/ajax/publish_question/",
					(new TopicPublishToken(this)).getType(), false);
			this.activity.publishTask.setMethod("POST");
			Map<String, String> data = new HashMap<String, String>();
			data.put("post_hash", hashInfo.getPost_hash());
			data.put("attach_access_key", hashInfo.getAttach_access_key());
			// The category is always sent as "1", whatever topics were chosen.
			data.put("category_id", "1");

			data.put("question_detail", activity.questionDetail);
			data.put("question_content", activity.questionContent);
			// 提交类型为ajax
			data.put("_post_type", "ajax");
			// 选择的话题
			data.put("topics", this.activity.selectedTopics);
			this.activity.publishTask.setParams(data);
			this.activity.publishTask.setCookies(JTBApplication.cookies);
			this.activity.publishTask
					.setCallback(new TopicPublishCallback(this.activity));
			this.activity.publishTask.execute();
		} else {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onCache(Object data) {
		this.onHashEmpty((HashInfo) data);
	}

	@Override
	public void onError(int code) {
		activity.progressDialog.dismiss();
	}

	public void onHashEmpty(HashInfo hashInfo) {
	}

	@Override
	public void onSuccess(Object data) {
		this.submitPublish((HashInfo) data);
	}

}
