/*
 * Shows the user's notifications in a pull-to-refresh list, or a no-login panel when the app-wide
 * login flag is false. All three list requests use one URL pattern: the first load and the refresh
 * ask for page 0, and loadNextPage asks for page + 1. A fourth request marks one notification
 * read. Each request is kept in its own field so onDestroy can cancel any that are still stored.
 * The local loggedIn copy lets HomeActivity's login-change calls reload only when the state really
 * flips.
 */
package cn.garrenix.jtbang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cn.garrenix.jtbang.HomeActivity;
import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.LoginListener;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.NotificationInfo;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;
import cn.garrenix.jtbang.widget.IndicatorLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageFragment extends Fragment implements LoginListener {
    Activity activity;
    LayoutInflater inflater;
    ActionMode actionMode;
    /**
     * loadNextPage asks for page + 1, so with page at 0 the first load-more asks for page 1.
     */
    int page = 0;
    List<NotificationInfo> notifications;
    NotificationAdapter adapter;
    IndicatorLayout indicatorLayout;
    PullToRefreshListView listView;
    private View rootView;
    private ViewGroup noLoginView;
    private RequestTask<List<NotificationInfo>> loadRequest;
    private RequestTask<List<NotificationInfo>> refreshRequest;
    private RequestTask<List<NotificationInfo>> nextPageRequest;
    private RequestTask<RequestResultInfo> readRequest;
    /**
     * Copy of JTBApplication.loggedIn from the last check, compared in onLoginStateChanged to skip
     * reloads when nothing changed.
     */
    private boolean loggedIn;
    /**
     * Sent as the limit in every list URL, so each request asks for at most 15 items.
     */
    final int pageSize = 15;

    /**
     * Returns a new list and leaves the input untouched. It drops entries whose action type is
     * empty or whose question id is -1; for example, three entries with one id of -1 come back as
     * two. getAction_type() must not be null, because length() is called on it.
     */
    List<NotificationInfo> filterValid(List<NotificationInfo> notiList) {
        Iterator<NotificationInfo> iterator = notiList.iterator();
        List<NotificationInfo> resultList = new ArrayList<NotificationInfo>();
        while (iterator.hasNext()) {
            NotificationInfo info = iterator.next();
            if (info.getAction_type().length() == 0 || info.getQuestionId() == -1)
                continue;
            resultList.add(info);
        }
        return resultList;
    }

    /**
     * The silent flag goes to NotificationActionCallback together with this fragment. The shared
     * session cookies go with the request. Any exception while building or starting it is only
     * printed.
     */
    final void markNotificationRead(int id, boolean silent) {
        try {
            String url = UrlFormatter.formatUrl("http://www.trafficqa.example/notifications/ajax/read_notification/notification_id-{0}", String.valueOf(id));
            // Each call overwrites readRequest, so onDestroy cancels only the latest read request.
            readRequest = new RequestTask<>(activity, url, new NotificationReadTypeToken(this).getType(), false);
            readRequest.setCookies(JTBApplication.cookies);
            readRequest.setCallback(new NotificationActionCallback(this, silent));
            readRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showToast(final String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void initViews() {
        ((Button) rootView.findViewById(R.id.fragment_no_log_click_log)).setOnClickListener(new LoginClickListener(this));
        indicatorLayout = (IndicatorLayout) rootView.findViewById(R.id.fragment_message_indicator_layout);
        indicatorLayout.setVisibility(View.GONE);
        indicatorLayout.setOnRefreshListener(new RetryListener(this));
        this.listView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_message_pull_refresh_list);
        this.listView.setOnRefreshListener(new NotificationRefreshListener(this));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        listView.getRefreshableView().setOnItemLongClickListener(new MessageItemLongClickListener(this));
    }

    final void loadNotifications() {
        // 显示消息界面
        if (JTBApplication.loggedIn) {
            loggedIn = true;
            this.noLoginView.setVisibility(View.GONE);
            try {
                // Always page 0; with pageSize 15, the URL carries page 0 and limit 15.
                String url = UrlFormatter.formatUrl("http://www.trafficqa.example/notifications/ajax/list/__page-{0}__limit-{1}__ajax-1", String.valueOf(0), String.valueOf(pageSize));
                loadRequest = new RequestTask<List<NotificationInfo>>(activity, url, new NotificationListTypeToken(this).getType(), true);
                loadRequest.setCookies(JTBApplication.cookies);
                loadRequest.setCacheEnabled(true);
                loadRequest.setCallback(new NotificationLoadCallback(this));
                loadRequest.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 显示未登录界面
            loggedIn = false;
            this.noLoginView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Refetches page 0 for pull-to-refresh without checking the login flag or touching the
     * no-login panel. The result goes to NotificationRefreshCallback.
     */
    final void refreshNotifications() {
        try {
            String url = UrlFormatter.formatUrl("http://www.trafficqa.example/notifications/ajax/list/__page-{0}__limit-{1}__ajax-1", String.valueOf(0), String.valueOf(pageSize));
            refreshRequest = new RequestTask<>(activity, url, new NotificationRefreshTypeToken(this).getType(), false);
            refreshRequest.setCookies(JTBApplication.cookies);
            refreshRequest.setCacheEnabled(true);
            refreshRequest.setCallback(new NotificationRefreshCallback(this));
            refreshRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadNextPage() {
        try {
            // page is not advanced here. Unlike the other two list requests, this one does not
            // turn on the cache.
            String url = UrlFormatter.formatUrl("http://www.trafficqa.example/notifications/ajax/list/__page-{0}__limit-{1}__ajax-1", String.valueOf(page + 1), String.valueOf(pageSize));
            nextPageRequest = new RequestTask<>(activity, url, new NotificationMoreTypeToken(this).getType(), false);
            nextPageRequest.setCookies(JTBApplication.cookies);
            nextPageRequest.setCallback(new NotificationLoadMoreCallback(this));
            nextPageRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged() {
        this.onLoginStateChanged();
    }

    public void onLoginStateChanged() {
        // Reloads only on a real change, so two calls with the same state cause one load.
        if (loggedIn != JTBApplication.loggedIn) {
            loggedIn = JTBApplication.loggedIn;
            this.loadNotifications();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the first load after onCreateView, because loadNotifications needs noLoginView to
        // exist.
        this.loadNotifications();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The cast requires the host to be a HomeActivity; any other activity makes it throw
        // ClassCastException.
        this.inflater = this.activity.getLayoutInflater();
        ((HomeActivity) activity).addLoginListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        noLoginView = (ViewGroup) rootView.findViewById(R.id.fragment_message_no_login);
        this.initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each field is null until its request is first built, so only requests that were started
        // get cancelled.
        if (loadRequest != null) {
            loadRequest.cancel(true);
        }
        if (refreshRequest != null) {
            refreshRequest.cancel(true);
        }
        if (nextPageRequest != null) {
            nextPageRequest.cancel(true);
        }
        if (readRequest != null) {
            readRequest.cancel(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // For request code 2, resultCode is ignored: the global login flag alone decides
            // between reloading and showing the no-login panel.
            case 2:
                if (JTBApplication.loggedIn) {
                    this.noLoginView.setVisibility(View.GONE);
                    loadNotifications();
                    loggedIn = true;
                }
                else {
                    this.noLoginView.setVisibility(View.VISIBLE);
                    loggedIn = false;
                }
                break;
        }
    }
}
