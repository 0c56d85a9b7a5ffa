/*
 * Sends a tap on a row's reply area to the fragment's openQuestion with the whole question object,
 * while the other row listeners work from its id.
 */
package cn.garrenix.jtbang.fragment;

import android.view.View;

import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

class ReplyClickListener implements View.OnClickListener {
	final QuestionListAdapter adapter;
	private final QuestionListQuestionInfo question;

	ReplyClickListener(QuestionListAdapter adapter,
			QuestionListQuestionInfo question) {
		this.adapter = adapter;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.openQuestion(question);
	}

}
