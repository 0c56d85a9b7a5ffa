/*
 * Covers HomeActivity's message tab against a live server. It checks the not-logged-in view and
 * pull-down refreshes on an empty list and then on a list with one notification. It also checks a
 * list of answer notifications that is opened, marked read item by item and extended by a pull-up.
 * Actions by other users go through withHash, which fetches a post hash and appends it to the
 * form. List positions start at 1 for the first notification, as the single-item case shows, and
 * itemCount subtracts header and footer views to count notifications only.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.NotificationInfo;
import cn.garrenix.jtbang.widget.IndicatorLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MessageTabTest extends ServerTestCase {

    private static HomeActivity homeOnMessageTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("message");
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String first(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // The response text is the assertion message, so a failed match shows what the server
        // sent.
        assertTrue(text, m.find());
        return m.group(1);
    }

    /** Another user's action on the server: a form with a fresh post hash. */
    private static String withHash(String path, String form, String cookie) throws Exception {
        String hash = first("\"posthash\":\"(\\w+)\"", post("/question/ajax/gethash/", "", cookie));
        return post(path, form + "&post_hash=" + hash, cookie);
    }

    private static int ask(String cookie, String title) throws Exception {
        // The id comes from the first "question/<digits>" in the publish reply; for example
        // "question/17" gives 17.
        return Integer.parseInt(first("question/(\\d+)", withHash("/publish/ajax/publish_question/",
                "question_content=" + title + "&question_detail=d&topics=8", cookie)));
    }

    private static NotificationInfo item(ListView list, int position) {
        return (NotificationInfo) list.getItemAtPosition(position);
    }

    private static int itemCount(ListView list) {
        // A list with no adapter yet counts as 0 items.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Clicks the item of the open action mode as it shows in the action bar. */
    static void clickActionItem(Activity activity, int id) {
        assertTrue(clickActionItem(activity.getWindow().getDecorView(), id));
    }

    private static boolean clickActionItem(View view, int id) {
        // The search goes depth first and stops at the first matching item it clicks.
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                if (clickActionItem(((ViewGroup) view).getChildAt(k), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loggedOutTabShowsLoginViewUntilLoggedIn() throws Exception {
        JTBApplication.loggedIn = false;
        HomeActivity home = homeOnMessageTab();
        View noLogin = home.findViewById(R.id.fragment_message_no_login);
        assertEquals(View.VISIBLE, noLogin.getVisibility());

        home.findViewById(R.id.fragment_no_log_click_log).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Logs in behind Home's back; delivering RESULT_OK is what makes the tab refresh its login
        // state.
        logIn(register("msgin"));
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(View.GONE, noLogin.getVisibility());

        // With the flag cleared again, refreshLoginState must bring the login view back.
        JTBApplication.loggedIn = false;
        home.refreshLoginState();
        assertEquals(View.VISIBLE, noLogin.getVisibility());
    }

    @Test
    public void pullDownsOnAnEmptyListEndAndTheFirstNotificationIsShown() throws Exception {
        String me = register("quiet");
        logIn(me);
        HomeActivity home = homeOnMessageTab();
        IndicatorLayout status = (IndicatorLayout) home.findViewById(R.id.fragment_message_indicator_layout);
        waitUntil(() -> status.getStatus() == 2);
        PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.fragment_message_pull_refresh_list);
        pull.setRefreshing(false);   // a release after a pull: refreshing, then the listener
        // Calls the pull-down callback directly, after the refreshing state has been set as a real
        // release would.
        QuestionListTest.pull(pull).onPullDownToRefresh(pull);
        waitUntil(() -> !pull.isRefreshing());
        // An empty reply leaves the status indicator visible.
        assertEquals(View.VISIBLE, status.getVisibility());

        String title = unique("first");
        // Another user answers my new question, which gives me my first notification.
        withHash("/question/ajax/save_answer/", "question_id=" + ask(sessionOf(me), title) + "&answer_content=a",
                sessionOf(register("answerer")));
        pull.setRefreshing(false);
        QuestionListTest.pull(pull).onPullDownToRefresh(pull);
        waitUntil(() -> itemCount(pull.getRefreshableView()) == 1);
        assertEquals(title, item(pull.getRefreshableView(), 1).getTitle());
        // Once there is a notification the status indicator is hidden.
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void answersToMyQuestionsAreListedOpenedMarkedReadAndPagedIn() throws Exception {
        String me = register("asker");
        String mine = sessionOf(me), others = sessionOf(register("answerer"));
        String older = unique("older"), newer = unique("newer");
        int olderId = ask(mine, older);
        // 15 answers go to the older question and one to the newer, 16 notifications in all. The
        // first load shows 15 of them, so the pull-up must add exactly one.
        for (int k = 0; k < 15; k++) {
            withHash("/question/ajax/save_answer/", "question_id=" + olderId + "&answer_content=a" + k, others);
        }
        int newerId = ask(mine, newer);
        withHash("/question/ajax/save_answer/", "question_id=" + newerId + "&answer_content=b", others);

        logIn(me);
        HomeActivity home = homeOnMessageTab();
        PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.fragment_message_pull_refresh_list);
        final ListView list = pull.getRefreshableView();
        waitUntil(() -> itemCount(list) == 15);
        assertEquals(newer, item(list, 1).getTitle());
        assertEquals(0, item(list, 1).getRead_flag());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_message_indicator).getVisibility());
        // The mode is BOTH, so both a pull-down and a pull-up are possible while more items
        // remain.
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());

        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newerId, detail.getIntExtra("QuestionId", 0));
        // Opening the item must mark it read on the server, and the list then shows read_flag 1.
        waitUntil(() -> item(list, 1).getRead_flag() == 1);

        assertEquals(0, item(list, 2).getRead_flag());
        // A long click opens the action mode; its read item must mark only item 2, leaving item 3
        // unread.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(2, null, list), 2, 2);
        clickActionItem(home, R.id.message_action_read);
        waitUntil(() -> item(list, 2).getRead_flag() == 1);
        assertEquals(0, item(list, 3).getRead_flag());

        // The refresh listener is read from PullToRefreshBase's private field by reflection, so
        // its pull-up callback can be called directly.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullUpToRefresh(pull);
        waitUntil(() -> itemCount(list) == 16);
        // The item paged in is the older question's notification, now last at position 16.
        assertEquals(older, item(list, 16).getTitle());
    }
}
