/*
 * Shows private-letter dialogs in a pull-to-refresh list and lets them be deleted. onCreate sets
 * the layout and action bar, then initViews finds the views, attaches the retry, refresh, click
 * and long-click listeners and the adapter, and starts the first load. Loading, refreshing and
 * deleting each build a RequestTask. Each task is sent with the shared JTBApplication.cookies and
 * hands its result to a callback class that receives this activity. Each task field holds only the
 * latest request of its kind, and onDestroy cancels whichever of these exist.
 */
package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Toast;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.PersonalLetterDeleteRes;
import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterInfo;
import cn.garrenix.jtbang.widget.IndicatorLayout;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 我的私信
 */
public class UserPersonalLetterActivity extends ActionBarActivity {
	IndicatorLayout loadingView;
	PullToRefreshListView refreshListView;
	PersonalLetterAdapter adapter;
	List<UserCenterPersonalLetterInfo> letters;
	LoadingDialog progressDialog;
	private RequestTask<List<UserCenterPersonalLetterInfo>> listRequest;
	private RequestTask<List<UserCenterPersonalLetterInfo>> refreshRequest;
	private RequestTask<PersonalLetterDeleteRes> deleteRequest;

	/**
	 * Must run after setContentView, since every findViewById here needs the inflated layout; it
	 * ends by loading with the cache-first flag set.
	 */
	private void initViews() {
		loadingView = (IndicatorLayout) findViewById(R.id.activity_user_personal_letter_indicator_layout);
		loadingView.setOnRefreshListener(new PersonalLetterRetryListener(this));
		refreshListView = (PullToRefreshListView) findViewById(R.id.activity_user_personal_letter_refresh_list);
		refreshListView.setOnRefreshListener(new PersonalLetterRefreshListener(this));
		refreshListView.setOnItemClickListener(new PersonalLetterItemClickListener(this));
		refreshListView.getRefreshableView().setOnItemLongClickListener(new PersonalLetterItemLongClickListener(this));
		adapter = new PersonalLetterAdapter(this);
		refreshListView.setAdapter(adapter);
		progressDialog = new LoadingDialog(this, R.string.wait);
		loadLetters(true);
	}

	/**
	 * 加载私信列表
	 * @param useCache 是否先显示缓存的列表
	 */
	final void loadLetters(boolean useCache) {
		String url = "http://www.trafficqa.example/inbox/ajax/list/";
		// Caching is enabled whatever useCache is; useCache only goes to the constructor. A new
		// task replaces listRequest, so only the newest one can be cancelled in onDestroy.
		listRequest = new RequestTask<>(this, url,
				new PersonalLetterListTypeToken(this).getType(), useCache);
		listRequest.setCacheEnabled(true);
		listRequest.setCookies(JTBApplication.cookies);
		listRequest.setCallback(new PersonalLetterListCallback(this));
		listRequest.execute();
	}

	/**
	 * 下拉刷新私信列表
	 */
	final void refreshLetters() {
		String url = "http://www.trafficqa.example/inbox/ajax/list/";
		// Unlike loadLetters, false is always passed for the cache-first argument, and results go
		// to PersonalLetterRefreshCallback instead of the list callback.
		refreshRequest = new RequestTask<>(this, url,
				new PersonalLetterRefreshTypeToken(this).getType(), false);
		refreshRequest.setCacheEnabled(true);
		refreshRequest.setCookies(JTBApplication.cookies);
		refreshRequest.setCallback(new PersonalLetterRefreshCallback(this));
		refreshRequest.execute();
	}

	/**
	 * 删除私信
	 * @param dialogId 私信对话id
	 */
	final void deleteLetter(int dialogId) {
		try {
			// For a dialogId of 42 the string "42" is passed for the {0} placeholder. The delete
			// task enables no cache. An exception from formatting or task setup is printed and no
			// request is sent.
			String url = UrlFormatter.formatUrl(
					"http://www.trafficqa.example/inbox/ajax/delete_dialog/dialog_id-{0}",
					String.valueOf(dialogId));
			deleteRequest = new RequestTask<>(this, url,
					new PersonalLetterDeleteTypeToken(this).getType(), false);
			deleteRequest.setCookies(JTBApplication.cookies);
			deleteRequest.setCallback(new PersonalLetterDeleteCallback(this));
			deleteRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_personal_letter);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.personal_letter);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listRequest != null) {
			listRequest.cancel(true);
		}
		if (refreshRequest != null) {
			refreshRequest.cancel(true);
		}
		if (deleteRequest != null) {
			deleteRequest.cancel(true);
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
