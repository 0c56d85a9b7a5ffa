/*
 * Handles a tap on the comment control in CommentActivity. A logged-in user gets the comment input
 * shown, focused and the soft keyboard opened on it. Anyone else is sent to LoginActivity, started
 * for a result with request code 10.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.AndroidUtils;

class CommentClickListener implements View.OnClickListener {

    CommentClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (JTBApplication.loggedIn) {
            activity.showCommentInput();
            activity.commentInput.requestFocus();
            AndroidUtils.showKeyboard(activity, activity.commentInput);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 10);
        }
    }

    final CommentActivity activity;
}
