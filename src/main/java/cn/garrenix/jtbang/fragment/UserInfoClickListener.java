/*
 * Opens the profile settings screen for a logged-in user, started through the fragment so its
 * result returns with request code 11. Otherwise it calls checkLoggedIn and ignores its boolean
 * result.
 */
package cn.garrenix.jtbang.fragment;

import android.content.Intent;
import android.view.View;

import cn.garrenix.jtbang.UserInfoSettingActivity;
import cn.garrenix.jtbang.application.JTBApplication;

class UserInfoClickListener implements View.OnClickListener {

    final MineFragment fragment;

    UserInfoClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (JTBApplication.loggedIn) {
            Intent intent = new Intent(fragment.homeActivity, UserInfoSettingActivity.class);
            fragment.startActivityForResult(intent, 11);
        } else {
            fragment.checkLoggedIn();
        }
    }
}
