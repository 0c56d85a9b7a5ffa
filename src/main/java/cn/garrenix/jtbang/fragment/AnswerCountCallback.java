package cn.garrenix.jtbang.fragment;

import android.widget.TextView;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

class AnswerCountCallback extends EmptyCallback {
	final QuestionPageFragment fragment;

	AnswerCountCallback(QuestionPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void updateAnswerCount(QuestionDetailInfo result) {
		if ((fragment.answerCountViews.containsKey(fragment.pendingCount))
				&& (result.getAnswers() != null)) {
			if (result.getAnswers().length > 0 && result.getAnswers()[0] == null) {
				((TextView) fragment.answerCountViews
						.get(fragment.pendingCount))
						.setText(
								String.valueOf(result.getAnswers().length - 1));
				((QuestionListQuestionInfo) fragment.questions
						.get(fragment.pendingCount))
						.setAnswer_count(result.getAnswers().length - 1);
			} else {
				((TextView) fragment.answerCountViews
						.get(fragment.pendingCount))
						.setText(String.valueOf(result.getAnswers().length));
				((QuestionListQuestionInfo) fragment.questions
						.get(fragment.pendingCount))
						.setAnswer_count(result.getAnswers().length);
			}
		}
	}

	@Override
	public void onSuccess(Object result) {
		updateAnswerCount((QuestionDetailInfo) result);
	}

}
