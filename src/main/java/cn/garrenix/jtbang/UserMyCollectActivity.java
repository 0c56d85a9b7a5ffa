/*
 * Lists the actions of type actionType for the user whose id is in JTBApplication.settings.userId,
 * fetched page by page from the user-actions address with JTBApplication.cookies. loadData and
 * refresh both ask for page 0: loadData builds its task with the last constructor flag true and
 * uses MyCollectLoadCallback, while refresh uses MyCollectRefreshCallback. loadMore asks for page
 * offset + 1 with caching turned off. Each of the three has its own type token class and callback.
 * initViews wires the list, its retry indicator and its adapter, then starts the first load.
 */
package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;
import cn.garrenix.jtbang.widget.IndicatorLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class UserMyCollectActivity extends ActionBarActivity {
    IndicatorLayout loadingView;
    PullToRefreshListView refreshListView;
    MyCollectAdapter adapter;
    List<UserCenterMyAsk> items;
    private RequestTask<List<UserCenterMyAsk>> firstPageRequest;
    private RequestTask<List<UserCenterMyAsk>> refreshRequest;
    private RequestTask<List<UserCenterMyAsk>> nextPageRequest;
    /**
     * Sent as the actions part of every request address, and not changed in this class.
     */
    private String actionType = "105";
    /**
     * Page counter for loadMore, starting at 0 like the page that loadData and refresh request;
     * this class reads it but never advances it.
     */
    int offset = 0;

    private void initViews() {
        loadingView = (IndicatorLayout) findViewById(R.id.activity_user_ask_indicator_layout);
        loadingView.setOnRefreshListener(new MyCollectRetryListener(this));
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_user_ask_refresh_list);
        refreshListView.setOnRefreshListener(new MyCollectRefreshListener(this));
        refreshListView.setOnItemClickListener(new MyCollectItemClickListener(this));
        adapter = new MyCollectAdapter(this);
        refreshListView.setAdapter(adapter);
        // The first load starts here, after the adapter is attached, so onCreate gets it by
        // calling initViews.
        loadData();
    }

    final void loadData() {
        try {
            String url = UrlFormatter.formatUrl(
                    "http://www.trafficqa.example/people/ajax/user_actions/uid-{0}__actions-{1}__page-{2}__ajax-1",
                    String.valueOf(JTBApplication.settings.userId), actionType, "0");
            // A new task replaces the field each time, so onDestroy cancels only the latest of
            // each kind.
            firstPageRequest = new RequestTask<>(this, url,
                    new MyCollectListType(this).getType(), true);
            firstPageRequest.setCacheEnabled(true);
            firstPageRequest.setCookies(JTBApplication.cookies);
            firstPageRequest.setCallback(new MyCollectLoadCallback(this));
            firstPageRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void refresh() {
        try {
            String url = UrlFormatter.formatUrl(
                    "http://www.trafficqa.example/people/ajax/user_actions/uid-{0}__actions-{1}__page-{2}__ajax-1",
                    String.valueOf(JTBApplication.settings.userId), actionType, "0");
            refreshRequest = new RequestTask<>(this, url,
                    new MyCollectRefreshType(this).getType(), false);
            refreshRequest.setCacheEnabled(true);
            refreshRequest.setCookies(JTBApplication.cookies);
            refreshRequest.setCallback(new MyCollectRefreshCallback(this));
            refreshRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadMore() {
        try {
            String url = UrlFormatter.formatUrl(
                    "http://www.trafficqa.example/people/ajax/user_actions/uid-{0}__actions-{1}__page-{2}__ajax-1",
                    String.valueOf(JTBApplication.settings.userId), actionType, String.valueOf(offset + 1));
            nextPageRequest = new RequestTask<>(this, url,
                    new MyCollectMoreType(this).getType(), false);
            // Only the next-page request turns caching off; both page-0 requests turn it on.
            nextPageRequest.setCacheEnabled(false);
            nextPageRequest.setCookies(JTBApplication.cookies);
            nextPageRequest.setCallback(new MyCollectLoadMoreCallback(this));
            nextPageRequest.execute();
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
        setContentView(R.layout.activity_user_ask);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.my_collect);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request is null until it is first started, hence the checks.
        if (firstPageRequest != null) {
            firstPageRequest.cancel(true);
        }
        if (refreshRequest != null) {
            refreshRequest.cancel(true);
        }
        if (nextPageRequest != null) {
            nextPageRequest.cancel(true);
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
