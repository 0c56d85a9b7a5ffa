/*
 * Handles the request that saves the user's focus topics. Its own loading dialog shows at start
 * and closes on every outcome. On success the activity's selectedTopics and their mapped codes are
 * stored in the application settings and persisted, and then the activity is finished.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.net.CodeMapper;
import cn.garrenix.jtbang.viewmodel.TopicInterestResult;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

class TopicFocusCallback implements RequestCallback {
	final TopicSelectActivity activity;
	/**
	 * Created in the constructor with the wait string, so each callback owns its own dialog,
	 * separate from the activity's progressDialog.
	 */
	private LoadingDialog waitDialog;

	TopicFocusCallback(TopicSelectActivity activity) {
		super();
		this.activity = activity;
		this.waitDialog = new LoadingDialog(activity, R.string.wait);
	}

	@Override
	public void onStart() {
		this.waitDialog.show();
	}

	public void handleFocusResult(TopicInterestResult result) {
		this.waitDialog.dismiss();
		// 服务器返回错误时不保存
		if (result == null || result.getErrno() == -1) {
			if (result != null) {
				activity.showMessage(result.getErr());
			}
			return;
		}
		activity.showMessage(R.string.set_focus_topic_success);
		JTBApplication.settings.focusTopics = this.activity.selectedTopics;
		JTBApplication.settings.focusTopicIds = CodeMapper.toCodeList(this.activity.selectedTopics);
		// saveState runs after both settings fields are assigned, so the topics and their ids are
		// persisted together.
		JTBApplication.saveState();
		this.activity.finish();
	}

	@Override
	public void onCache(Object data) {
		this.onFocusEmpty((TopicInterestResult) data);
	}

	@Override
	public void onError(int code) {
		this.waitDialog.dismiss();
	}

	public void onFocusEmpty(TopicInterestResult result) {
	}

	@Override
	public void onSuccess(Object data) {
		this.handleFocusResult((TopicInterestResult) data);
	}

}
