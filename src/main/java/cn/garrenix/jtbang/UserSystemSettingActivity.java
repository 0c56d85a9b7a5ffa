/*
 * Shows the settings list from the account_setting_items string array and either a login or a
 * logout button. Which button is visible follows the static JTBApplication.loggedIn flag, read in
 * onCreate and again whenever a result with request code 1 comes back RESULT_OK. Item and button
 * clicks go to listener classes that are given this activity.
 */
package cn.garrenix.jtbang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.garrenix.jtbang.application.JTBApplication;

/**
 * 系统设置
 */
public class UserSystemSettingActivity extends ActionBarActivity {
	/**
	 * 设置项列表：修改密码、关于、检查更新
	 */
	private ListView listView;
	private Button loginButton;
	private Button logoutButton;

	private void initViews() {
		listView = (ListView) findViewById(R.id.activity_user_system_setting_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.account_setting_items)));
		listView.setOnItemClickListener(new SettingsItemClickListener(this));
		loginButton = (Button) findViewById(R.id.activity_user_system_setting_login);
		loginButton.setOnClickListener(new SettingsLoginClickListener(this));
		logoutButton = (Button) findViewById(R.id.activity_user_system_setting_logout);
		logoutButton.setOnClickListener(new SettingsLogoutClickListener(this));
	}

	/**
	 * 根据登录状态显示登录或注销按钮
	 */
	private void refreshButtons() {
		// Exactly one of the two buttons is visible at a time; GONE rather than INVISIBLE means
		// the hidden one takes no space.
		if (JTBApplication.loggedIn) {
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, or a cancelled result, leave the buttons as they were.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			refreshButtons();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_system_setting);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.account_setting);
		actionBar.setDisplayHomeAsUpEnabled(true);
		initViews();
		// Must follow initViews, which assigns the buttons this method reads.
		refreshButtons();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
