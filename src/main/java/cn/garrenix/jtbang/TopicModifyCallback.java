/*
 * Handles one focus-topic toggle sent to the server. On REQUEST_OK the activity's selected topics
 * are collected into settings together with their codes and saved. Otherwise the error is shown
 * and the toggle at clickedIndex is reverted. The list is refreshed in both cases so the views
 * match the selected array.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.CodeMapper;
import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

class TopicModifyCallback extends EmptyCallback {
	final TopicSelectActivity activity;

	TopicModifyCallback(TopicSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	public void handleFocusModifyResult(RequestResultInfo resultInfo) {
		// The dialog is dismissed first, so it closes on both outcomes.
		this.activity.progressDialog.dismiss();
		if (resultInfo != null && resultInfo.getErrno() == RequestResultInfo.REQUEST_OK) {
			activity.showMessage(R.string.modify_focus_topic_success);
			JTBApplication.settings.focusTopics = this.activity.collectSelectedTopics();
			JTBApplication.settings.focusTopicIds = CodeMapper.toCodeList(JTBApplication.settings.focusTopics);
			JTBApplication.saveState();
		} else {
			if (resultInfo != null) {
				activity.showMessage(resultInfo.getErr());
			}
			// 修改失败时恢复点击前的选中状态
			if (this.activity.selected[this.activity.clickedIndex]) {
				this.activity.selected[this.activity.clickedIndex] = false;
			} else {
				this.activity.selected[this.activity.clickedIndex] = true;
			}
		}
		this.activity.refreshTopics();
	}

	@Override
	public void onError(int code) {
		this.activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object data) {
		this.handleFocusModifyResult((RequestResultInfo) data);
	}

}
