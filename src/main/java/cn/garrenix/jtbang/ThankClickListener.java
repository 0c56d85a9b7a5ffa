/*
 * Click handler for an answer row's thank control. It passes that row's answer and its thank count
 * view to the activity's thankAnswer, so the count shown in that row can be updated.
 */
package cn.garrenix.jtbang;

import android.view.View;
import android.widget.TextView;

import cn.garrenix.jtbang.viewmodel.QuestionDetailAnswerInfo;

class ThankClickListener implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    private final QuestionDetailAnswerInfo answer;
    private final TextView countView;

    ThankClickListener(final QuestionAnswerAdapter owner,
                       final QuestionDetailAnswerInfo answer,
                       final TextView countView) {
        this.owner = owner;
        this.answer = answer;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        owner.activity.thankAnswer(answer, countView);
    }
}
