/*
 * Handles a tap on a question row's answer area. A logged-in user goes to the question detail
 * screen with the question id; anyone else goes to the login screen. Either way the row position
 * and question id are recorded on the fragment, so the returning result can be matched to that
 * row.
 */
package cn.garrenix.jtbang.fragment;

import android.content.Intent;
import android.view.View;

import cn.garrenix.jtbang.LoginActivity;
import cn.garrenix.jtbang.QuestionDetailActivity;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

class AnswerClickListener implements View.OnClickListener {
	final QuestionListAdapter adapter;
	private final QuestionListQuestionInfo question;
	private final int position;

	AnswerClickListener(QuestionListAdapter adapter,
			QuestionListQuestionInfo question, int position) {
		this.adapter = adapter;
		this.question = question;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (JTBApplication.loggedIn) {
			intent = new Intent(adapter.fragment.homeActivity,
					QuestionDetailActivity.class);
			intent.putExtra("QuestionId", question.getQuestion_id());
		} else
			intent = new Intent(adapter.fragment.homeActivity,
					LoginActivity.class);
		adapter.fragment.startActivityForResult(intent, 10);
		// These are set after the launch call, but the result is delivered later, so they are in
		// place before it is handled.
		adapter.fragment.pendingPosition = position;
		adapter.fragment.questionId = question.getQuestion_id();
	}

}
