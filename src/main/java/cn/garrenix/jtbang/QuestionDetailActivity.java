/*
 * Shows one question with its answers and lets the user answer, thank an answer or pick the best
 * one. Each network action builds a RequestTask with a type token and a callback class from this
 * package, keeps it in a field and executes it, and onDestroy cancels every task that was started.
 * Three tasks fetch the same detail address: loadDetail for the first load, indicator retries and
 * the return from login; refreshAnswers for pull-to-refresh and flagged returns with code 12;
 * reloadDetail after a best answer. The callbacks write back into package-private fields such as
 * detailInfo, adapter, bestAnswerId and publishedUid.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.HashInfo;
import cn.garrenix.jtbang.viewmodel.QuestionDetailAnswerInfo;
import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;
import cn.garrenix.jtbang.widget.IndicatorLayout;
import cn.garrenix.jtbang.widget.OnRefreshListener;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 问题详情：问题、话题和回复，回答、感谢、采纳最佳回复
 */
public class QuestionDetailActivity extends ActionBarActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>, OnRefreshListener {
    /**
     * Static, so it outlives this instance and can be set from another screen through
     * setNeedRefresh; returning with request code 12 reads it and clears it.
     */
    private static boolean needRefresh = false;
    ActionBar actionBar;
    LayoutInflater inflater;
    IndicatorLayout loadingLayout;
    PullToRefreshListView listView;
    QuestionAnswerAdapter adapter;
    QuestionDetailInfo detailInfo;
    View answerBar;
    private View answerLayout;
    EditText answerInput;
    LoadingDialog progressDialog;
    /**
     * Comes from the QuestionId extra and is 0 when the extra is absent; the detail address is
     * built from it.
     */
    int questionId;
    /**
     * Comes from the FROM_QUESTION_LIST_ANSWER_INSTANCE extra and is false when the extra is
     * absent.
     */
    boolean needAnswer;
    /**
     * QuestionDetailReloadCallback sets this, together with publishedUid, from the question each
     * time a reload returns a detail.
     */
    int bestAnswerId;
    int publishedUid;
    String answerContent;
    /**
     * These two are package-private and not started in this class, yet onDestroy cancels them
     * along with the others.
     */
    RequestTask<HashInfo> hashTask;
    RequestTask<RequestResultInfo> saveAnswerTask;
    private RequestTask<QuestionDetailInfo> detailTask;
    private RequestTask<QuestionDetailInfo> refreshTask;
    private RequestTask<QuestionDetailInfo> reloadTask;
    private RequestTask<RequestResultInfo> thankTask;
    private RequestTask<RequestResultInfo> bestAnswerTask;

    /**
     * 评论提交后置位，回到本界面时刷新回复
     */
    public static void setNeedRefresh(boolean need) {
        needRefresh = need;
    }

    /**
     * UrlFormatter puts the question id into {0}. It may throw, so each caller wraps the call and
     * only prints the exception, and that request is then skipped.
     */
    private String buildDetailUrl() throws Exception {
        return UrlFormatter.formatUrl("http://www.trafficqa.example/question/{0}?ajax=1",
                String.valueOf(questionId));
    }

    private void initViews() {
        loadingLayout = (IndicatorLayout) findViewById(R.id.question_detail_indicator_layout);
        // This activity serves both refresh interfaces. An indicator tap lands in onRefresh(View)
        // and reloads the detail; a list pull lands in onRefresh(PullToRefreshBase) and refreshes
        // the answers.
        loadingLayout.setOnRefreshListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.question_detail_list);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new QuestionDetailItemClickListener(this));
        listView.setOnScrollListener(new QuestionDetailScrollListener(this));
        answerBar = findViewById(R.id.question_detail_answer_bar);
        answerBar.setOnClickListener(new AnswerInputClickListener(this));
        answerLayout = findViewById(R.id.question_detail_answer_layout);
        answerInput = (EditText) findViewById(R.id.question_detail_answer_input);
        findViewById(R.id.question_detail_answer_submit).setOnClickListener(
                new AnswerSubmitClickListener(this));
    }

    /**
     * 加载问题详情，先显示缓存
     */
    private void loadDetail(boolean silent) {
        try {
            // A new task replaces the field on each call, so onDestroy can cancel only the latest
            // detail request. This is the only detail task built with the last constructor flag
            // true.
            detailTask = new RequestTask<>(this, buildDetailUrl(),
                    new QuestionDetailInfoTypeToken(this).getType(), true);
            detailTask.setCacheEnabled(true);
            detailTask.setCookies(JTBApplication.cookies);
            // onCreate and indicator retries pass silent false; the return from login passes true.
            detailTask.setCallback(new QuestionDetailCallback(this, silent));
            detailTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新回复列表（下拉刷新、回答提交后、看完评论后）
     */
    final void refreshAnswers() {
        try {
            // Uses the same address as loadDetail, but with its own type token and
            // QuestionDetailRefreshCallback.
            refreshTask = new RequestTask<>(this, buildDetailUrl(),
                    new QuestionDetailRefreshTypeToken(this).getType(), false);
            refreshTask.setCacheEnabled(true);
            refreshTask.setCookies(JTBApplication.cookies);
            refreshTask.setCallback(new QuestionDetailRefreshCallback(this));
            refreshTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置最佳回复后重新加载详情
     */
    final void reloadDetail() {
        try {
            // Uses the same address again; QuestionDetailReloadCallback shows the progress dialog
            // and, on success, builds a new adapter for the list.
            reloadTask = new RequestTask<>(this, buildDetailUrl(),
                    new QuestionDetailReloadTypeToken(this).getType(), false);
            reloadTask.setCacheEnabled(true);
            reloadTask.setCookies(JTBApplication.cookies);
            reloadTask.setCallback(new QuestionDetailReloadCallback(this));
            reloadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 感谢回复
     */
    final void thankAnswer(QuestionDetailAnswerInfo answer, TextView countView) {
        try {
            String url = UrlFormatter.formatUrl(
                    "http://www.trafficqa.example/question/ajax/answer_thanks/answer_id-{0}",
                    String.valueOf(answer.getAnswer_id()));
            // Unlike the detail requests, the thanks and best-answer tasks never call
            // setCacheEnabled.
            thankTask = new RequestTask<>(this, url,
                    new RequestResultTypeToken(this).getType(), false);
            thankTask.setCookies(JTBApplication.cookies);
            thankTask.setCallback(new ThankCallback(this, answer, countView));
            thankTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提问者采纳最佳回复
     */
    final void setBestAnswer(int answerId) {
        try {
            String url = UrlFormatter.formatUrl(
                    "http://www.trafficqa.example/question/ajax/set_best_answer/answer_id-{0}",
                    String.valueOf(answerId));
            bestAnswerTask = new RequestTask<>(this, url,
                    new BestAnswerTypeToken(this).getType(), false);
            bestAnswerTask.setCookies(JTBApplication.cookies);
            bestAnswerTask.setCallback(new BestAnswerCallback(this));
            bestAnswerTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 列表中的回复只显示文字，去掉其中的图片
     */
    final String removeImages(String content) {
        // A null content becomes an empty string instead of reaching replaceAll.
        if (content == null) {
            return "";
        }
        // Drops each img tag with its attributes and keeps the rest, e.g. "a<img src=x>b" becomes
        // "ab".
        return content.replaceAll("<img[^>]*>", "");
    }

    /**
     * These two methods swap the answer bar and the input layout, leaving one of them visible.
     */
    final void showAnswerInput() {
        answerBar.setVisibility(View.GONE);
        answerLayout.setVisibility(View.VISIBLE);
    }

    final void hideAnswerInput() {
        answerLayout.setVisibility(View.GONE);
        answerBar.setVisibility(View.VISIBLE);
    }

    final void showToast(int textRes) {
        Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show();
    }

    final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshAnswers();
    }

    @Override
    public void onRefresh(View v) {
        loadDetail(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 10 and 12 are acted on; any other result is ignored.
        switch (requestCode) {
            case 10:
                // 登录回来后按登录用户重新加载
                if (JTBApplication.loggedIn) {
                    loadDetail(true);
                }
                break;
            case 12:
                if (needRefresh) {
                    // The flag is cleared before refreshing, so a later return with code 12
                    // refreshes again only if the flag has been set anew.
                    needRefresh = false;
                    refreshAnswers();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that this pair replaces the default closing animation.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        inflater = getLayoutInflater();
        progressDialog = new LoadingDialog(this, R.string.wait);
        questionId = getIntent().getIntExtra("QuestionId", 0);
        needAnswer = getIntent().getBooleanExtra("FROM_QUESTION_LIST_ANSWER_INSTANCE", false);
        // The views are looked up before the first request starts, so the callbacks find them set.
        initViews();
        loadDetail(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A task field stays null until its action runs once, hence the checks.
        if (detailTask != null) {
            detailTask.cancel(true);
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        if (reloadTask != null) {
            reloadTask.cancel(true);
        }
        if (hashTask != null) {
            hashTask.cancel(true);
        }
        if (saveAnswerTask != null) {
            saveAnswerTask.cancel(true);
        }
        if (thankTask != null) {
            thankTask.cancel(true);
        }
        if (bestAnswerTask != null) {
            bestAnswerTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home still goes on to super, and the result from super is returned.
        return super.onOptionsItemSelected(item);
    }
}
