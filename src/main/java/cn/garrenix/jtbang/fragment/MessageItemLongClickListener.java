/*
 * Starts a contextual action mode for a long-pressed notification and passes that notification's
 * id to ActionModeCallback. The fragment's actionMode field keeps this to one open mode at a time.
 */
package cn.garrenix.jtbang.fragment;

import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.jtbang.viewmodel.NotificationInfo;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MessageFragment fragment;

    MessageItemLongClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.actionMode == null) {
            // The list's first row is the pull-to-refresh header.
            NotificationInfo notification = (NotificationInfo) fragment.adapter.getItem(position - 1);
            fragment.actionMode = ((ActionBarActivity) fragment.activity).startSupportActionMode(
                    new ActionModeCallback(fragment, notification.getNotification_id()));
        }
        // Returning true consumes the long press, so no item click follows, even when a mode was
        // already open and no new one started.
        return true;
    }
}
