/*
 * One pull-to-refresh page of questions, sorted by the sortTypes string at its page type index.
 * buildUrl picks either the general explore list or one filtered by the user's followed topic ids,
 * based on HomeActivity.currentTab and whether any ids are stored. loadNewest, refreshQuestions
 * and loadMore all go through buildUrl and differ in page number, callback and caching. Following
 * a question or opening its details requires login first. Requests and bitmap tasks are kept in
 * fields and lists so onDestroy can cancel them.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.jtbang.HomeActivity;
import cn.garrenix.jtbang.HomeTabListener;
import cn.garrenix.jtbang.LoginActivity;
import cn.garrenix.jtbang.QuestionDetailActivity;
import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.BitmapLoadTask;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;
import cn.garrenix.jtbang.widget.IndicatorLayout;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPageFragment extends Fragment implements HomeTabListener {
    /**
     * Static, so every page instance shares it. setNeedsRefresh sets it, and onActivityResult
     * consumes it once for request code 10.
     */
    private static boolean needsRefresh = false;
    List<QuestionListQuestionInfo> questions;
    PullToRefreshListView listView;
    QuestionListAdapter adapter;
    IndicatorLayout indicatorLayout;
    LoadingDialog loadingDialog;
    int pendingPosition;
    /**
     * Read by loadQuestionDetail to build the detail URL.
     */
    int questionId;
    HomeActivity homeActivity;
    LayoutInflater inflater;
    private RequestTask<List<QuestionListQuestionInfo>> newestRequest;
    private RequestTask<List<QuestionListQuestionInfo>> refreshRequest;
    private RequestTask<List<QuestionListQuestionInfo>> moreRequest;
    private RequestTask<RequestResultInfo> followRequest;
    /**
     * A single callback instance reused by every detail request.
     */
    private AnswerCountCallback answerCountCallback = new AnswerCountCallback(this);
    /**
     * Indexed by pageType, so pageType must be 0, 1 or 2.
     */
    private String[] sortTypes = new String[]{"new", "hasbest", "nobest"};

    /**
     * Page numbers start at 1 here; loadMore asks for currentPage + 1 without advancing it.
     */
    int currentPage = 1;
    Map<Integer, TextView> answerCountViews = new HashMap<>();
    /**
     * Last home tab seen through onShowAllTab (0) or onShowFocusTab (1). It starts at 0, so the
     * first onShowAllTab does nothing.
     */
    public int tabIndex = 0;
    List<FocusItemListener> focusListeners = new ArrayList<>();
    List<BitmapLoadTask> runningTasks = new ArrayList<>();
    private int pageType;

    /**
     * Used when the system recreates the fragment; onCreateView then reads pageType back from the
     * arguments.
     */
    public QuestionPageFragment() {
    }

    public QuestionPageFragment(int pageType) {
        this.pageType = pageType;
        // Kept in the arguments, which come back when the system recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putInt("pageType", pageType);
        setArguments(arguments);
    }

    private String buildUrl(int page) {
        // Stays empty if formatting throws, and callers still pass that empty URL to RequestTask.
        String url = "";
        try {
            // Reads the static HomeActivity.currentTab, not tabIndex. For example, page 2 on tab 0
            // gives per_page 10, page 2 and sort type sortTypes[pageType].
            if (HomeActivity.currentTab == 0) {
                url = UrlFormatter.formatUrl("http://www.trafficqa.example/explore/ajax/list/isapp-y__per_page-{0}__page-{1}__sort_type-{2}__ptype-question",
                        String.valueOf(10), String.valueOf(page), sortTypes[pageType]);
            } else {
                // With no followed topics, whether null or empty, any other tab falls back to the
                // unfiltered list.
                if (JTBApplication.settings.focusTopicIds == null || JTBApplication.settings.focusTopicIds.length() == 0) {
                    url = UrlFormatter.formatUrl("http://www.trafficqa.example/explore/ajax/list/isapp-y__per_page-{0}__page-{1}__sort_type-{2}__ptype-question",
                            String.valueOf(10), String.valueOf(page), sortTypes[pageType]);
                } else {
                    url = UrlFormatter.formatUrl("http://www.trafficqa.example/explore/ajax/list/isapp-y__per_page-{0}__page-{1}__sort_type-{2}__topic_id-{3}__ptype-question",
                            String.valueOf(10), String.valueOf(page), sortTypes[pageType], JTBApplication.settings.focusTopicIds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void initViews(View rootView) {
        indicatorLayout = (IndicatorLayout) rootView.findViewById(R.id.indicator_layout);
        indicatorLayout.setOnRefreshListener(new IndicatorRefreshListener(this));
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new QuestionRefreshListener(this));
    }

    /**
     * 显示问题详情
     */
    void openQuestion(QuestionListQuestionInfo info) {
        // The login screen starts without a request code, so no result returns to this fragment.
        if (!JTBApplication.loggedIn) {
            startActivity(new Intent(homeActivity, LoginActivity.class));
        } else {
            Intent intent = new Intent(homeActivity, QuestionDetailActivity.class);
            intent.putExtra("QuestionId", info.getQuestion_id());
            intent.putExtra("FROM_QUESTION_LIST_ANSWER_INSTANCE", true);
            startActivity(intent);
        }
    }

    void showToast(final String message) {
        Toast.makeText(homeActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the next request-code-10 result on any page reload the detail of questionId.
     */
    public static void setNeedsRefresh(boolean need) {
        needsRefresh = need;
    }

    /**
     * The parameter shadows the questionId field, which stays untouched. The callback receives
     * this id along with the fragment.
     */
    final void followQuestion(int questionId) {
        if (!JTBApplication.loggedIn) {
            startActivity(new Intent(homeActivity, LoginActivity.class));
        } else {
            try {
                String url = UrlFormatter.formatUrl("http://www.trafficqa.example/question/ajax/focus/question_id-{0}", String.valueOf(questionId));
                followRequest = new RequestTask<>(homeActivity, url, new RequestResultTypeToken(this).getType(), false);
                followRequest.setCookies(JTBApplication.cookies);
                followRequest.setCallback(new FocusQuestionCallback(this, questionId));
                followRequest.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void showToastRes(int textRes) {
        Toast.makeText(homeActivity, textRes, Toast.LENGTH_SHORT).show();
    }

    final void loadNewest() {
        // Always page 1 with the cache on; unlike followQuestion, no cookies are set.
        this.newestRequest = new RequestTask<>(homeActivity, this.buildUrl(1), new QuestionListTypeToken(this).getType(), true);
        this.newestRequest.setCacheEnabled(true);
        this.newestRequest.setCallback(new QuestionLoadCallback(this));
        this.newestRequest.execute();
    }

    final void refreshQuestions() {
        // Same page-1 URL as loadNewest; only the type token, the flag passed to RequestTask and
        // the callback differ.
        this.refreshRequest = new RequestTask<>(homeActivity, this.buildUrl(1), new QuestionRefreshTypeToken(this).getType(), false);
        this.refreshRequest.setCacheEnabled(true);
        this.refreshRequest.setCallback(new QuestionRefreshCallback(this));
        this.refreshRequest.execute();
    }

    final void loadMore() {
        // With currentPage 1, this asks for page 2; the cache is switched off for load-more.
        this.moreRequest = new RequestTask<>(homeActivity, this.buildUrl(currentPage + 1), new QuestionListPageTypeToken(this).getType(), false);
        this.moreRequest.setCallback(new LoadMoreCallback(this));
        this.moreRequest.setCacheEnabled(false);
        this.moreRequest.execute();
    }


    /**
     * 加载问题详细信息
     */
    private void loadQuestionDetail() {
        try {
            String detailUrl = UrlFormatter.formatUrl("http://www.trafficqa.example/question/{0}?ajax=1", String.valueOf(questionId));
            RequestTask<QuestionDetailInfo> questionDetailRequestTask = new RequestTask<>(homeActivity, detailUrl, new QuestionDetailTypeToken(this).getType(), false);
            questionDetailRequestTask.setCallback(answerCountCallback);
            questionDetailRequestTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowAllTab() {
        // Reloads only when the tab really changes, and buildUrl then picks the URL from
        // HomeActivity.currentTab.
        if (tabIndex != 0) {
            tabIndex = 0;
            this.loadNewest();
        }
    }

    @Override
    public void onShowFocusTab() {
        if (tabIndex != 1) {
            tabIndex = 1;
            this.loadNewest();
        }
    }

    public int getPageType() {
        return pageType;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.loadNewest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called here. Only request code 10 with needsRefresh set triggers a detail
        // reload, and the static flag is cleared first, so only one page acts on it.
        switch (requestCode) {
            case 10:
                if (needsRefresh) {
                    needsRefresh = false;
                    loadQuestionDetail();
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.homeActivity = (HomeActivity) activity;
        this.inflater = this.homeActivity.getLayoutInflater();
        loadingDialog = new LoadingDialog(this.homeActivity, this.getString(R.string.wait));
        // The cast requires a HomeActivity host; registering lets the host call onShowAllTab and
        // onShowFocusTab.
        this.homeActivity.addTabListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restores pageType for instances built with the no-argument constructor.
        pageType = getArguments().getInt("pageType");
        // Inflated with no parent, so layout_ parameters on the root element are not applied.
        View rootView = inflater.inflate(R.layout.fragment_page_question, null);
        this.initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null entries in runningTasks are skipped.
        for (BitmapLoadTask task : runningTasks) {
            if (task != null) {
                task.cancel(true);
            }
        }
        if (followRequest != null) {
            followRequest.cancel(true);
        }
        if (newestRequest != null) {
            newestRequest.cancel(true);
        }
        if (refreshRequest != null) {
            refreshRequest.cancel(true);
        }
        if (moreRequest != null) {
            moreRequest.cancel(true);
        }
    }

}
