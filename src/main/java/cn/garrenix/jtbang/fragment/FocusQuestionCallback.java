/*
 * Drives the loading dialog and user feedback for a follow-question request. The dialog shows on
 * start and is dismissed on every outcome. A reply whose errno is REQUEST_OK shows a success toast
 * and passes the stored question id to every registered focus listener; any other errno shows the
 * reply's error text.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import java.util.Iterator;

class FocusQuestionCallback extends EmptyCallback {
	final QuestionPageFragment fragment;
	private int questionId;

	public FocusQuestionCallback(QuestionPageFragment fragment, int questionId) {
		this.fragment = fragment;
		this.questionId = questionId;
	}

	@Override
	public void onStart() {
		fragment.loadingDialog.show();
	}

	public void onFocusResult(RequestResultInfo result) {
		fragment.loadingDialog.dismiss();
		if (result.getErrno() == RequestResultInfo.REQUEST_OK) {
			fragment.showToastRes(R.string.add_question_focus_success);
			if (fragment.focusListeners != null) {
				// The loop body is empty; the update clause calls next() and notifies each
				// listener exactly once.
				for (Iterator<FocusItemListener> iterator = fragment.focusListeners
						.iterator(); iterator.hasNext(); iterator.next().onItemFocused(
						questionId))
					;
			}
		} else {
			fragment.showToast(result.getErr());
		}
	}

	@Override
	public void onError(int code) {
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(Object result) {
		onFocusResult((RequestResultInfo) result);
	}

}
