/*
 * Holds a row's four TextViews so recycled rows skip findViewById; one holder is stored as each
 * row's tag.
 */
package cn.garrenix.jtbang;

import android.widget.TextView;

class MyAnswerViewHolder {
    MyAnswerViewHolder(MyAnswerAdapter adapter){
        this.adapter=adapter;
    }
    final MyAnswerAdapter adapter;
    TextView timeView;
    TextView answerCountView;
    TextView statusView;
    TextView titleView;
}
