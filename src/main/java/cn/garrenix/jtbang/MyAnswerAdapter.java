/*
 * Supplies answer-list rows to a ListView by reading the activity's shared items list on every
 * call. getView inflates item_mine_ask only when no recycled row is passed in. It caches the row's
 * four TextViews in a MyAnswerViewHolder stored as the view's tag. It then fills title, status,
 * answer count and time from the item's question info. Any callback that replaces or extends
 * activity.items must call notifyDataSetChanged so the list reads it again.
 */
package cn.garrenix.jtbang;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;

class MyAnswerAdapter extends BaseAdapter {

    MyAnswerAdapter(UserMyAnswerActivity activity){
        this.activity = activity;
        // Taken once here and reused by every getView call that has to inflate a new row.
        inflater = activity.getLayoutInflater();
    }

    final UserMyAnswerActivity activity;
    LayoutInflater inflater;
    @Override
    public int getCount() {
        // A null items list shows as zero rows instead of throwing.
        return activity.items == null?0:activity.items.size();

    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids are not stable once items are replaced or
        // appended.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserCenterMyAsk myAsk = activity.items.get(position);
        MyAnswerViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // are looked up once. Otherwise the holder kept in the tag avoids repeated findViewById
        // calls.
        if (convertView == null) {
            holder = new MyAnswerViewHolder(this);

            convertView = inflater.inflate(R.layout.item_mine_ask, null);

            holder.timeView = (TextView) convertView.findViewById(R.id.item_mine_ask_question_timeago);
            holder.answerCountView = (TextView) convertView.findViewById(R.id.item_mine_ask_question_answer_count);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_mine_ask_question_status);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_mine_ask_question_title);

            convertView.setTag(holder);
        } else {
            holder = (MyAnswerViewHolder) convertView.getTag();
        }

        holder.titleView.setText(myAsk.getQuestion_info().getQuestion_content());

        // Both branches set text and color because a recycled row still carries the previous
        // item's values. For example, best_answer 0 gives the red unresolved label and 3 gives the
        // green resolved one.
        if (myAsk.getQuestion_info().getBest_answer()>0){
            holder.statusView.setText(R.string.has_resolved);
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.holo_green));
        }else {
            holder.statusView.setText(R.string.tobe_resolved);
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.custom_red));
        }

        // String.valueOf: an int given to setText is taken as a resource id.
        holder.answerCountView.setText(String.valueOf(myAsk.getQuestion_info().getAnswer_count()));
        holder.timeView.setText(myAsk.getQuestion_info().getAdd_time());

        return convertView;
    }
}
