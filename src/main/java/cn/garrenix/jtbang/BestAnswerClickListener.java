/*
 * Click handler for an answer row's best-answer control. Through the adapter that created it, it
 * passes that row's answer id to the activity's setBestAnswer.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.viewmodel.QuestionDetailAnswerInfo;

class BestAnswerClickListener implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    private final QuestionDetailAnswerInfo answer;

    BestAnswerClickListener(final QuestionAnswerAdapter owner,
                            final QuestionDetailAnswerInfo answer) {
        this.owner = owner;
        this.answer = answer;
    }

    @Override
    public void onClick(View v) {
        owner.activity.setBestAnswer(answer.getAnswer_id());
    }
}
