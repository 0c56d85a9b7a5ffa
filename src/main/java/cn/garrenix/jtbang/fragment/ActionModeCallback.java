package cn.garrenix.jtbang.fragment;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import cn.garrenix.jtbang.R;

/**
 * Action mode opened by a long press on a notification. Its item marks the notification read.
 */
class ActionModeCallback implements ActionMode.Callback {

    final MessageFragment fragment;

    private final int notificationId;

    ActionModeCallback(MessageFragment fragment, int notificationId) {
        this.fragment = fragment;
        this.notificationId = notificationId;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.message_action, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.message_action_read:
                fragment.markNotificationRead(notificationId, false);
                mode.finish();
                return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // A new long press may open the next action mode.
        fragment.actionMode = null;
    }
}
