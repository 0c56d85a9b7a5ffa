/*
 * Keeps the child views of one message row, found once when the row is inflated and reused as the
 * row is recycled.
 */
package cn.garrenix.jtbang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {

    ImageView indicatorView;

    TextView actionView;

    TextView contentView;

    View separatorView;

    TextView timeView;

    TextView userNameView;

    final NotificationAdapter adapter;

    NotificationViewHolder(NotificationAdapter adapter) {
        this.adapter = adapter;
    }
}
