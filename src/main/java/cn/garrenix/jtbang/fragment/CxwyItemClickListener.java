/*
 * Handles taps on the discover grid. Tapping the first cell starts another installed app's main
 * activity by explicit component. If no such activity exists, it shows a confirmation dialog whose
 * positive button is handled by DownloadClickListener.
 */
package cn.garrenix.jtbang.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.widget.dialog.ConfirmDialog;

class CxwyItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoverFragment owner;

    CxwyItemClickListener(DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position 0 reacts, so taps on any other cell do nothing.
        if (position == 0) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("cn.garrenix.chexingwuyou", "cn.garrenix.chexingwuyou.MainActivity"));
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the external activity in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                owner.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // startActivity throws ActivityNotFoundException when nothing matches the
                // component, and that is how a missing app is detected here.
                ConfirmDialog dialog = new ConfirmDialog(owner.getActivity());
                dialog.setMessage(R.string.no_find_cxwy)
                        .setPositiveButton(R.string.sure, new DownloadClickListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        }
    }
}
