/*
 * Opens the comment screen when a row of the question detail list is tapped. It passes the adapter
 * item at position - 1 as the answer extra and starts the screen for a result with request code
 * 12.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.jtbang.viewmodel.QuestionDetailAnswerInfo;

class QuestionDetailItemClickListener implements AdapterView.OnItemClickListener {

    final QuestionDetailActivity activity;

    QuestionDetailItemClickListener(final QuestionDetailActivity qDetailActivity) {
        this.activity = qDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap at position 1 does nothing; every other position is shifted down by one before the
        // adapter lookup.
        if (position != 1) {
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("INTENT_ANSWER_INFO",
                    (QuestionDetailAnswerInfo) activity.adapter.getItem(position - 1));
            activity.startActivityForResult(intent, 12);
        }
    }
}
