/*
 * Hosts a search box placed in the action bar as a custom view, a result list that starts hidden,
 * and a voice recognition dialog. Typed queries, voice results, pull refresh and item taps each go
 * to a separate listener class built with this activity. Those listeners work on its
 * package-private fields, such as searchResults, currentQuery, fromVoice and page. loadMore asks
 * for page + 1 of the question results but leaves page itself unchanged.
 */
package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.SearchAutoCompleteInfo;
import cn.garrenix.jtbang.widget.ActionBarSearchView;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URLEncoder;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends ActionBarActivity {
    ActionBarSearchView searchView;
    PullToRefreshListView resultListView;
    SearchResultAdapter adapter;
    List<SearchAutoCompleteInfo> searchResults;
    LayoutInflater inflater;
    BaiduASRDigitalDialog voiceDialog;
    RequestTask<List<SearchAutoCompleteInfo>> autoCompleteTask;
    RequestTask<List<SearchAutoCompleteInfo>> searchTask;
    private RequestTask<List<SearchAutoCompleteInfo>> loadMoreTask;
    String currentQuery;
    boolean fromVoice = false;
    /**
     * The last loaded page, starting at 1.
     */
    int page = 1;

    private void initViews() {
        inflater = getLayoutInflater();
        searchView = new ActionBarSearchView(this);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnVoiceClickListener(new SearchDialogClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // Filling both directions lets the search view take up the bar, whose title is hidden
        // above.
        actionBar.setCustomView(searchView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resultListView = (PullToRefreshListView) findViewById(R.id.activity_search_result_list);
        // Hidden at start; nothing in this class makes it visible.
        resultListView.setVisibility(View.GONE);
        resultListView.setOnRefreshListener(new SearchRefreshListener(this));
        resultListView.setOnItemClickListener(new SearchItemClickListener(this));
        adapter = new SearchResultAdapter(this);
        resultListView.setAdapter(adapter);
        voiceDialog = new BaiduASRDigitalDialog(this);
        voiceDialog.setDialogRecognitionListener(new SearchVoiceListener(this));
    }

    /**
     * 搜索内容至少两个字
     */
    boolean isQueryValid(String query) {
        // Counts chars, so "ab" passes and "a" fails; the query must not be null.
        return query.length() >= 2;
    }

    void showMessage(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载下一页搜索结果
     */
    final void loadMore(String query) {
        try {
            String url = UrlFormatter.formatUrl(
                    "http://www.trafficqa.example/search/ajax/search_result/search_type-{0}__q-{1}__page-{2}__ajax-1",
                    "questions", URLEncoder.encode(query, "utf-8"), String.valueOf(page + 1));
            // Each call replaces loadMoreTask, so onDestroy cancels only the latest one.
            loadMoreTask = new RequestTask<>(this, url,
                    new SearchResultListToken(this).getType(), false);
            loadMoreTask.setCallback(new SearchLoadMoreCallback(this));
            loadMoreTask.execute();
        } catch (Exception e) {
            // An encoding or formatting failure is only printed, and no request starts.
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so that this pair replaces the default closing animation.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoCompleteTask != null) {
            autoCompleteTask.cancel(true);
        }
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        if (loadMoreTask != null) {
            loadMoreTask.cancel(true);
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
