/*
 * Maps each row of the Mine list to the screen it opens, chosen by row position. Rows 0 to 3 open
 * their screen only when fragment.checkLoggedIn returns true. Row 4 opens the invite screen
 * without that check, and any other position does nothing. Each screen is started from
 * homeActivity, not from the fragment, so no result comes back to the fragment.
 */
package cn.garrenix.jtbang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.jtbang.TopicSelectActivity;
import cn.garrenix.jtbang.UserInviteFriendActivity;
import cn.garrenix.jtbang.UserMyAnswerActivity;
import cn.garrenix.jtbang.UserMyAskActivity;
import cn.garrenix.jtbang.UserMyCollectActivity;

class MineItemClickListener implements AdapterView.OnItemClickListener {

    final MineFragment fragment;

    MineItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // The cases follow the list's row order, so adding or moving a row in the list needs the
        // same change here, or taps open the wrong screen.
        switch (position) {
            case 0:
                if (fragment.checkLoggedIn()) {
                    intent = new Intent(fragment.homeActivity, TopicSelectActivity.class);
                    intent.putExtra("BUNDLE_KEY_START_ACTIVITY", 3);
                    fragment.homeActivity.startActivity(intent);
                }
                break;
            case 1:
                if (fragment.checkLoggedIn()) {
                    intent = new Intent(fragment.homeActivity, UserMyAskActivity.class);
                    fragment.homeActivity.startActivity(intent);
                }
                break;
            case 2:
                if (fragment.checkLoggedIn()) {
                    intent = new Intent(fragment.homeActivity, UserMyAnswerActivity.class);
                    fragment.homeActivity.startActivity(intent);
                }
                break;
            case 3:
                if (fragment.checkLoggedIn()) {
                    intent = new Intent(fragment.homeActivity, UserMyCollectActivity.class);
                    fragment.homeActivity.startActivity(intent);
                }
                break;
            // This row skips the login check that rows 0 to 3 make.
            case 4:
                intent = new Intent(fragment.homeActivity, UserInviteFriendActivity.class);
                fragment.homeActivity.startActivity(intent);
                break;
        }
    }
}
