/*
 * Turns the fragment's notifications list into rows of the message list. The list is read fresh on
 * each call, so changes show after notifyDataSetChanged. Rows are recycled: a new row is inflated
 * once and its child views are looked up once. They are stored in a NotificationViewHolder tag and
 * reused when the ListView hands the row back as convertView.
 */
package cn.garrenix.jtbang.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.viewmodel.NotificationInfo;

class NotificationAdapter extends BaseAdapter {

    final MessageFragment fragment;

    NotificationAdapter(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before a list is set; getItem
        // itself does not check for null.
        return fragment.notifications == null ? 0 : fragment.notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationInfo notification = (NotificationInfo) getItem(position);
        NotificationViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent leaves the row's layout params to the ListView.
            convertView = fragment.inflater.inflate(R.layout.item_message, null);
            viewHolder = new NotificationViewHolder(this);
            viewHolder.userNameView = (TextView) convertView.findViewById(R.id.item_message_imposer);
            viewHolder.actionView = (TextView) convertView.findViewById(R.id.item_message_action);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.item_message_content);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_message_timeago);
            viewHolder.separatorView = convertView.findViewById(R.id.item_message_seprator);
            viewHolder.indicatorView = (ImageView) convertView.findViewById(R.id.item_message_indicator);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NotificationViewHolder) convertView.getTag();
        }
        // An empty user name hides the name view, and a null name throws.
        if (notification.getP_user_name().length() == 0)
            viewHolder.userNameView.setVisibility(View.GONE);
        else
            viewHolder.userNameView.setVisibility(View.VISIBLE);
        // Visibility is set in both branches because a recycled row keeps the state of the
        // notification it showed last. A read_flag of 1 hides the unread dot, and any other value
        // shows it.
        if (notification.getRead_flag() == 1)
            viewHolder.indicatorView.setVisibility(View.GONE);
        else
            viewHolder.indicatorView.setVisibility(View.VISIBLE);
        viewHolder.userNameView.setText(notification.getP_user_name());
        viewHolder.actionView.setText(notification.getAction_type());
        viewHolder.contentView.setText(notification.getTitle());
        viewHolder.timeView.setText(notification.getAdd_time());
        return convertView;
    }
}
