package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import java.util.Iterator;

class FocusQuestionCallback extends EmptyCallback {
	final QuestionPageFragment fragment;
	private int position;

	public FocusQuestionCallback(QuestionPageFragment fragment, int position) {
		super();
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onStart() {
		fragment.loadingDialog.show();
	}

	public void onFocusResult(RequestResultInfo result) {
		fragment.loadingDialog.dismiss();
		if (result.getErrno() == RequestResultInfo.REQUEST_OK) {
			fragment.showToastRes(R.string.add_question_focus_success);
			if (fragment.listItems != null) {
				for (Iterator<FocusItemListener> Iterator = fragment.listItems
						.iterator(); Iterator.hasNext(); Iterator.next().onItemFocused(
						position))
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
