/*
 * Caches a row's four TextViews so a recycled row needs no findViewById; each row keeps one holder
 * as its tag.
 */
package cn.garrenix.jtbang;

import android.widget.TextView;

class MyAskViewHolder {
    MyAskViewHolder(MyAskAdapter adapter){
        this.adapter=adapter;
    }
    final MyAskAdapter adapter;
    TextView timeView;
    TextView answerCountView;
    TextView statusView;
    TextView titleView;
}
