/*
 * Shows the people followed by the user whose id is in JTBApplication.settings.userId. onCreate
 * builds a progress dialog, attaches a FocusPeopleAdapter to the list and calls loadData. loadData
 * sends one request with the app cookies and hands its result to FocusPeopleListCallback, and
 * onDestroy cancels that request if one was started.
 */
package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.UserInfo;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 我关注的人
 */
public class UserMyFocusPeopleActivity extends ActionBarActivity {
	/**
	 * 关注人列表
	 */
	private ListView listView;
	/**
	 * 关注人适配器
	 */
	FocusPeopleAdapter adapter;
	/**
	 * 我关注的人
	 */
	List<UserInfo> users;
	/**
	 * 取消关注时显示的进度框
	 */
	LoadingDialog progressDialog;
	/**
	 * 关注人列表请求
	 */
	private RequestTask<List<UserInfo>> listRequest;

	/**
	 * 显示提示
	 * @param resId 提示的字符串资源
	 */
	void showToast(int resId) {
		// Looks the text up with getString, then shows it like the String overload.
		Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示提示
	 * @param message 提示内容
	 */
	void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 加载我关注的人
	 */
	final void loadData() {
		try {
			// The user id goes into {0}; a formatting failure is only printed, and no request
			// starts.
			String url = UrlFormatter.formatUrl("http://www.trafficqa.example/people/ajax/follows/uid-{0}", String.valueOf(JTBApplication.settings.userId));
			// Each call replaces listRequest, so onDestroy cancels only the latest;
			// setCacheEnabled is not called for this request.
			listRequest = new RequestTask<List<UserInfo>>(this, url, new FocusPeopleListTypeToken(this).getType(), false);
			listRequest.setCookies(JTBApplication.cookies);
			listRequest.setCallback(new FocusPeopleListCallback(this));
			listRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_focus_people);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.my_focus_people);
		// Built once here; this class never shows it.
		progressDialog = new LoadingDialog(this, R.string.removing_people_focus);
		listView = (ListView) findViewById(R.id.activity_user_focus_people_list);
		adapter = new FocusPeopleAdapter(this);
		listView.setAdapter(adapter);
		// Runs only after the adapter is attached to the list.
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listRequest != null) {
			listRequest.cancel(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
