/*
 * Refreshes the answer count of the row the user last opened, using the question detail a request
 * returns. The count is written both into that row's TextView and into the fragment's question
 * list, so a rebind shows the same number.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

class AnswerCountCallback extends EmptyCallback {
	final QuestionPageFragment fragment;

	AnswerCountCallback(QuestionPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void updateAnswerCount(QuestionDetailInfo result) {
		// Does nothing when no view is registered for pendingPosition or the detail carries no
		// answer array.
		if ((fragment.answerCountViews.containsKey(fragment.pendingPosition))
				&& (result.getAnswers() != null)) {
			// A null first slot is not counted: four entries with a null at index 0 show 3, while
			// four non-null entries show 4.
			if (result.getAnswers().length > 0 && result.getAnswers()[0] == null) {
				fragment.answerCountViews
						.get(fragment.pendingPosition)
						.setText(
								String.valueOf(result.getAnswers().length - 1));
				fragment.questions
						.get(fragment.pendingPosition)
						.setAnswer_count(result.getAnswers().length - 1);
			} else {
				fragment.answerCountViews
						.get(fragment.pendingPosition)
						.setText(String.valueOf(result.getAnswers().length));
				fragment.questions
						.get(fragment.pendingPosition)
						.setAnswer_count(result.getAnswers().length);
			}
		}
	}

	@Override
	public void onSuccess(Object result) {
		updateAnswerCount((QuestionDetailInfo) result);
	}

}
