/*
 * Opens the question detail screen for the tapped asked question, passing its id as the int extra
 * "QuestionId".
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyAskItemClickListener implements AdapterView.OnItemClickListener {
    MyAskItemClickListener(UserMyAskActivity activity){
        this.activity = activity;
    }
    final UserMyAskActivity activity;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list position is shifted down by one before indexing, so position 1 maps to items
        // index 0.
        int questionId = activity.items.get(position - 1).getQuestion_info().getQuestion_id();
        Intent intent = new Intent(
                activity,
                QuestionDetailActivity.class);
        intent.putExtra("QuestionId", questionId);
        activity.startActivity(intent);
    }
}
