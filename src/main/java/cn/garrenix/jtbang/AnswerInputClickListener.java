/*
 * Handles a tap on the answer entry point of the question detail screen. A logged-in user gets the
 * answer input shown, focused and with the soft keyboard raised; anyone else is sent to the login
 * screen.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;

import cn.garrenix.jtbang.net.AndroidUtils;
import cn.garrenix.jtbang.application.JTBApplication;

class AnswerInputClickListener implements View.OnClickListener {

    final QuestionDetailActivity activity;

    AnswerInputClickListener(final QuestionDetailActivity qDetailActivity) {
        this.activity = qDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (JTBApplication.loggedIn) {
            activity.showAnswerInput();
            activity.answerInput.requestFocus();
            AndroidUtils.showKeyboard(activity, activity.answerInput);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            // The login screen is started for a result with request code 10, so its outcome comes
            // back to the activity's onActivityResult.
            activity.startActivityForResult(intent, 10);
        }
    }
}
