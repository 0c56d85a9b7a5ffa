/*
 * Builds the personal page: a header with avatar and user name, and a list of five entries handled
 * by MineItemClickListener. refreshUserInfo fills the header from JTBApplication.settings and
 * starts MineAvatarLoadTask when an avatar address is stored. It runs after the activity is
 * created, on a login change that HomeActivity reports, and on results for request code 10 (only
 * when OK) or 11 (when UserInfoSettingFragment.headImageChanged is set).
 */
package cn.garrenix.jtbang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.jtbang.HomeActivity;
import cn.garrenix.jtbang.LoginActivity;
import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.LoginListener;
import cn.garrenix.jtbang.net.DisplayUtils;

public class MineFragment extends Fragment implements LoginListener {
    HomeActivity homeActivity;
    ImageView avatarView;
    private View settingView;
    private TextView usernameView;
    private ListView itemList;
    private MineAvatarLoadTask avatarTask;
    private boolean loggedIn;

    private void initViews(View rootView) {
        itemList = (ListView) rootView.findViewById(R.id.fragment_mine_items);
        // List positions 0 to 4 follow this array order.
        ArrayAdapter<String> itemListAdapter = new ArrayAdapter<>(homeActivity, R.layout.item_mine, R.id.item_mine_title, new String[]{getString(R.string.my_focus_topic), getString(R.string.my_ask), getString(R.string.my_answer), getString(R.string.my_collect), getString(R.string.invite_friend)});
        itemList.setAdapter(itemListAdapter);
        itemList.setOnItemClickListener(new MineItemClickListener(this));
        settingView = rootView.findViewById(R.id.fragment_mine_user_setting);
        settingView.setOnClickListener(new UserInfoClickListener(this));
        // The cast assumes settingView sits in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) settingView.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(homeActivity);
        // Keeps a 320:125 width-to-height ratio; for example, a 1080-pixel-wide screen gives
        // round(1080 / 320 * 125) = round(421.875) = 422.
        int settingHeight = Math.round(screenWidth / 320.0F * 125.0F);
        layoutParams.width = screenWidth;
        layoutParams.height = settingHeight;
        settingView.setLayoutParams(layoutParams);
        usernameView = (TextView) rootView.findViewById(R.id.fragment_mine_username);
        this.avatarView = (ImageView) rootView.findViewById(R.id.fragment_mine_headpic);
    }

    private void refreshUserInfo() {
        if (JTBApplication.loggedIn) {
            loggedIn = true;
            usernameView.setText(JTBApplication.settings.userName);
            // A null or empty avatar falls back to the default picture.
            if (JTBApplication.settings.avatar != null && JTBApplication.settings.avatar.length() > 0) {
                // Only the newest task is kept, so onDestroy cancels that one.
                avatarTask = new MineAvatarLoadTask(this);
                avatarTask.execute(JTBApplication.settings.avatar);
            } else {
                avatarView.setImageResource(R.drawable.avatar_default);
            }
        } else {
            loggedIn = false;
            usernameView.setText(R.string.not_login);
            avatarView.setImageResource(R.drawable.avatar_default);
        }
    }

    /**
     * Returns true at once when logged in. Otherwise it opens the login screen with request code
     * 10, whose OK result refreshes the header, and returns false.
     */
    final boolean checkLoggedIn() {
        if (JTBApplication.loggedIn)
            return true;
        startActivityForResult(new Intent(homeActivity, LoginActivity.class), 10);
        return false;
    }

    @Override
    public void onStateChanged() {
        this.onLoginStateChanged();
    }

    public void onLoginStateChanged() {
        // Refreshes the header only when the global flag differs from the copy last seen.
        if (JTBApplication.loggedIn != this.loggedIn) {
            this.loggedIn = JTBApplication.loggedIn;
            refreshUserInfo();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    refreshUserInfo();
                    break;
            }
        }
        // Checked whatever the resultCode is. The static headImageChanged flag is read but not
        // cleared here.
        if (requestCode == 11 && UserInfoSettingFragment.headImageChanged)
            this.refreshUserInfo();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homeActivity = (HomeActivity) activity;
        // The cast requires a HomeActivity host; registering makes onStateChanged receive login
        // changes.
        homeActivity.addLoginListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        this.initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (avatarTask != null) {
            avatarTask.cancel(true);
        }
    }
}
