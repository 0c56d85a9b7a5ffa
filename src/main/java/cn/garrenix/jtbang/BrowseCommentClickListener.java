/*
 * Opens the comment screen for one answer when its comment control is tapped. It puts the whole
 * answer object in the intent extra and starts the screen from the adapter's activity for a
 * result, with request code 12.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;

import cn.garrenix.jtbang.viewmodel.QuestionDetailAnswerInfo;

class BrowseCommentClickListener implements View.OnClickListener {

    final QuestionAnswerAdapter owner;
    private final QuestionDetailAnswerInfo answer;

    BrowseCommentClickListener(final QuestionAnswerAdapter owner,
                               final QuestionDetailAnswerInfo answer) {
        this.owner = owner;
        this.answer = answer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, CommentActivity.class);
        intent.putExtra("INTENT_ANSWER_INFO", answer);
        owner.activity.startActivityForResult(intent, 12);
    }
}
