/*
 * Shows an about screen whose version line is filled from this package's versionName through the
 * account_version format string.
 */
package cn.garrenix.jtbang;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * 关于交通帮：应用名称和版本
 */
public class UserSystemAboutJtbActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_system_about_jtb);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.account_about);
		actionBar.setDisplayHomeAsUpEnabled(true);
		TextView versionText = (TextView) findViewById(R.id.activity_user_system_about_jtb_version);
		try {
			// Flag 0 asks for no extra package data; if the lookup throws NameNotFoundException,
			// the trace is printed and the version text keeps whatever the layout gave it.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText.setText(getString(R.string.account_version, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen and returns true, consuming the event.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
