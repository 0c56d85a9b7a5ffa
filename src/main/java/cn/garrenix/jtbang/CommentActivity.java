package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.AndroidUtils;
import cn.garrenix.jtbang.net.ReplyListener;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.CommentInfo;
import cn.garrenix.jtbang.viewmodel.QuestionDetailAnswerInfo;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;
import cn.garrenix.jtbang.widget.IndicatorLayout;
import cn.garrenix.jtbang.widget.OnRefreshListener;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 评论界面：第一行为回复，其后为评论；点评论中的回复文字可回复该用户
 */
public class CommentActivity extends ActionBarActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, OnRefreshListener, ReplyListener {
	/**
	 * 被评论的回复
	 */
	QuestionDetailAnswerInfo answer;
	List<CommentInfo> comments;
	CommentAdapter adapter;
	LayoutInflater inflater;
	IndicatorLayout loadingView;
	PullToRefreshListView refreshView;
	ListView listView;
	View commentBar;
	private View commentLayout;
	EditText commentInput;
	String commentText;
	LoadingDialog progressDialog;
	RequestTask<RequestResultInfo> commentTask;
	private RequestTask<List<CommentInfo>> loadTask;
	private RequestTask<List<CommentInfo>> refreshTask;

	private String buildCommentsUrl() throws Exception {
		return UrlFormatter.formatUrl("http://www.trafficqa.example/question/ajax/get_answer_comments/answer_id-{0}",
				String.valueOf(answer.getAnswer_id()));
	}

	private void initViews() {
		loadingView = (IndicatorLayout) findViewById(R.id.comment_indicator_layout);
		loadingView.setOnRefreshListener(this);
		refreshView = (PullToRefreshListView) findViewById(R.id.comment_list);
		refreshView.setOnRefreshListener(this);
		refreshView.setOnScrollListener(new CommentScrollListener(this));
		listView = refreshView.getRefreshableView();
		commentBar = findViewById(R.id.comment_bar);
		commentBar.setOnClickListener(new CommentClickListener(this));
		commentLayout = findViewById(R.id.comment_input_layout);
		commentInput = (EditText) findViewById(R.id.comment_input);
		findViewById(R.id.comment_submit).setOnClickListener(new CommentSubmitClickListener(this));
	}

	/**
	 * 加载评论列表，先显示缓存
	 */
	private void loadComments() {
		try {
			loadTask = new RequestTask<>(this, buildCommentsUrl(), new CommentListToken(this).getType(), true);
			loadTask.setCacheEnabled(true);
			loadTask.setCookies(JTBApplication.cookies);
			loadTask.setCallback(new CommentListCallback(this));
			loadTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新获取评论列表（下拉刷新、发表评论后）
	 */
	final void reloadComments() {
		try {
			refreshTask = new RequestTask<>(this, buildCommentsUrl(), new CommentListType(this).getType(), false);
			refreshTask.setCacheEnabled(true);
			refreshTask.setCookies(JTBApplication.cookies);
			refreshTask.setCallback(new CommentRefreshCallback(this));
			refreshTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showCommentInput() {
		commentBar.setVisibility(View.GONE);
		commentLayout.setVisibility(View.VISIBLE);
	}

	final void hideCommentInput() {
		commentLayout.setVisibility(View.GONE);
		commentBar.setVisibility(View.VISIBLE);
	}

	final void showToastMessage(int textRes) {
		Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show();
	}

	final void showToastMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 点评论中的回复文字：以“@用户名:”开头回复该评论者
	 */
	@Override
	public void onReplyClick(CommentInfo comment) {
		showCommentInput();
		commentInput.setText("@" + comment.getUser_name() + ":");
		commentInput.setSelection(commentInput.getText().length());
		commentInput.requestFocus();
		AndroidUtils.showKeyboard(this, commentInput);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		reloadComments();
	}

	@Override
	public void onRefresh(View v) {
		loadComments();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.comment_title);
		inflater = getLayoutInflater();
		progressDialog = new LoadingDialog(this, R.string.wait);
		answer = getIntent().getParcelableExtra("INTENT_ANSWER_INFO");
		initViews();
		loadComments();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		if (commentTask != null) {
			commentTask.cancel(true);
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
