/*
 * Starts posting an answer when the submit control is tapped. It closes the keyboard and the input
 * bar and stores the trimmed text on the activity. If that text is not empty, it requests a fresh
 * hash, and AnswerSubmitCallback turns the hash reply into the actual save.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.AndroidUtils;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.HashInfo;

class AnswerSubmitClickListener implements View.OnClickListener {

    final QuestionDetailActivity activity;

    AnswerSubmitClickListener(final QuestionDetailActivity qDetailActivity) {
        this.activity = qDetailActivity;
    }

    @Override
    public void onClick(View v) {
        AndroidUtils.hideKeyboard(activity, activity.answerInput);
        activity.hideAnswerInput();
        // The content is stored on the activity because AnswerSubmitCallback reads it later;
        // whitespace-only input trims to empty and gets the empty-content toast instead of a
        // request.
        activity.answerContent = activity.answerInput.getText().toString();
        activity.answerContent = activity.answerContent.trim();
        if (activity.answerContent.length() != 0) {
            activity.hashTask = new RequestTask<HashInfo>(activity,
                    "http://www.trafficqa.example/question/ajax/gethash/", new HashInfoTypeToken(
                    this).getType(), false);
            activity.hashTask.setCookies(JTBApplication.cookies);
            activity.hashTask.setCallback(new AnswerSubmitCallback(activity));
            activity.hashTask.execute();
        } else {
            activity.showToast(R.string.issue_not_null);
        }
    }
}
