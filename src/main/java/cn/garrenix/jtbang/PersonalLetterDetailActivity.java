package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterDialogItem;
import cn.garrenix.jtbang.widget.IndicatorLayout;

import java.util.List;

/**
 * 私信对话详情
 */
public class PersonalLetterDetailActivity extends ActionBarActivity {
	IndicatorLayout loadingView;
	ListView listView;
	PersonalLetterDialogAdapter adapter;
	List<UserCenterPersonalLetterDialogItem> messages;
	private int dialogId;
	private RequestTask<List<UserCenterPersonalLetterDialogItem>> dialogRequest;

	private void initViews() {
		loadingView = (IndicatorLayout) findViewById(R.id.activity_personal_letter_detail_indicator_layout);
		loadingView.setOnRefreshListener(new PersonalLetterDetailRetryListener(this));
		listView = (ListView) findViewById(R.id.activity_personal_letter_detail_list);
		adapter = new PersonalLetterDialogAdapter(this);
		listView.setAdapter(adapter);
		loadLetters(true);
	}

	/**
	 * 加载对话中的私信
	 * @param useCache 是否先显示缓存的私信
	 */
	final void loadLetters(boolean useCache) {
		try {
			String url = UrlFormatter.formatUrl(
					"http://www.trafficqa.example/inbox/ajax/read_message/dialog_id-{0}",
					String.valueOf(dialogId));
			dialogRequest = new RequestTask<>(this, url,
					new PersonalLetterDialogTypeToken(this).getType(), useCache);
			dialogRequest.setCacheEnabled(true);
			dialogRequest.setCookies(JTBApplication.cookies);
			dialogRequest.setCallback(new PersonalLetterDialogCallback(this));
			dialogRequest.execute();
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
		setContentView(R.layout.activity_personal_letter_detail);
		dialogId = getIntent().getIntExtra("INTENT_DIALOG_ID", -1);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getIntent().getStringExtra("INTENT_PARTER"));
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogRequest != null) {
			dialogRequest.cancel(true);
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
