/*
 * Hosts the profile settings fragment under an action bar with an up button that closes the
 * screen.
 */
package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import cn.garrenix.jtbang.fragment.UserInfoSettingFragment;

/**
 * 用户个人资料
 */
public class UserInfoSettingActivity extends ActionBarActivity {
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.user_profile);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // No layout is set; the fragment fills the root content view.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new UserInfoSettingFragment())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the up press as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
