/*
 * Runs the home screen's question tab against the Q&A server started for these tests. Helpers
 * publish questions as another user straight over HTTP, then find a tab page by its sort type,
 * unwrap its list adapter and locate rows by title. Each test builds a HomeActivity and polls with
 * waitUntil until server data reaches the adapter. It then clicks row views and reads the intents
 * they start, or calls the pull-to-refresh listener directly. HomeActivity.currentTab is static
 * and must be reset before each build, as newHome does.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.fragment.QuestionPageFragment;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class QuestionListTest extends ServerTestCase {

    /**
     * Asks with an empty topics value, so the question is published under no topic.
     */
    static int ask(String cookie, String title) throws Exception {
        return ask(cookie, title, "");
    }

    /** Another user asks; topics is the url-encoded form value. Returns the question id. */
    static int ask(String cookie, String title, String topics) throws Exception {
        // The publish call needs a post hash fetched first for the same session. The regex keeps
        // only the posthash value, so a reply containing "posthash":"ab12" yields "ab12". The
        // title and topics go into the form unencoded, so callers pass form-safe text such as
        // unique() output.
        String hash = post("/question/ajax/gethash/", "", cookie).replaceAll(".*\"posthash\":\"(\\w+)\".*", "$1");
        String r = post("/publish/ajax/publish_question/", "post_hash=" + hash + "&question_content=" + title + "&topics=" + topics, cookie);
        // The leading .* is greedy, so the id comes from the last "/question/<digits>" in the
        // reply. A reply with no such path is left whole, and parseInt throws.
        return Integer.parseInt(r.replaceAll(".*/question/(\\d+).*", "$1"));
    }

    /** The page of the question tab showing the list of this sort type (0 new, 1 hasbest, 2 nobest), or null. */
    static QuestionPageFragment page(HomeActivity home, int type) {
        // The tab fragment is found by its tag, and is null until the tab is attached. Every
        // helper below then reports null, -1 or 0 rather than throwing.
        Fragment questions = home.getSupportFragmentManager().findFragmentByTag("question");
        List<Fragment> pages = questions == null ? null : questions.getChildFragmentManager().getFragments();
        // The pages are the tab's child fragments; the first QuestionPageFragment with a matching
        // page type is returned.
        for (int i = 0; pages != null && i < pages.size(); i++) {
            if (pages.get(i) instanceof QuestionPageFragment && ((QuestionPageFragment) pages.get(i)).getPageType() == type) {
                return (QuestionPageFragment) pages.get(i);
            }
        }
        return null;
    }

    static PullToRefreshListView pullView(HomeActivity home, int type) {
        QuestionPageFragment p = page(home, type);
        // The result stays null until the page has created its view, so polling conditions can
        // call this early.
        return p == null || p.getView() == null ? null : (PullToRefreshListView) p.getView().findViewById(R.id.pull_refresh_list);
    }

    static ListAdapter adapter(HomeActivity home, int type) {
        PullToRefreshListView v = pullView(home, type);
        ListAdapter a = v == null ? null : v.getRefreshableView().getAdapter();
        // A ListView with header or footer views hands out a WrapperListAdapter. Unwrapping means
        // indices and counts refer to the app's own items, without the extra rows.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    /** The index of the question with this title in the page's list, or -1. */
    static int row(HomeActivity home, int type, String title) {
        ListAdapter a = adapter(home, type);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Rows are matched on exact question content, and items of any other type are skipped.
            if (a.getItem(i) instanceof QuestionListQuestionInfo && title.equals(((QuestionListQuestionInfo) a.getItem(i)).getQuestion_content())) {
                return i;
            }
        }
        return -1;
    }

    static View rowView(HomeActivity home, int type, String title) {
        // Builds a fresh row view with no view to reuse and the list as parent, so the row need
        // not be on screen. The title must already be in the list, or getView gets -1.
        return adapter(home, type).getView(row(home, type, title), null, pullView(home, type).getRefreshableView());
    }

    static int count(HomeActivity home, int type) {
        // Returns 0 while the page or its list does not exist yet, which lets waitUntil poll it
        // safely.
        return adapter(home, type) == null ? 0 : adapter(home, type).getCount();
    }

    /** Home showing all questions (HomeActivity.currentTab outlives a test). */
    static HomeActivity newHome() {
        // The static outlives a test and would otherwise open whichever tab a previous test left
        // selected.
        HomeActivity.currentTab = 0;
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Home, once the "new" list shows the question with this title. */
    static HomeActivity home(String title) throws Exception {
        final HomeActivity home = newHome();
        waitUntil(() -> row(home, 0, title) >= 0);
        return home;
    }

    /** Clicks a view of the question's row in the "new" list; returns the intent of the screen it starts. */
    static Intent click(HomeActivity home, String title, int viewId) {
        rowView(home, 0, title).findViewById(viewId).performClick();
        // getNextStartedActivity consumes the recorded intent and gives null if the click started
        // nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The refresh listener the app registered on the view (field mOnRefreshListener or mOnRefreshListener2). */
    @SuppressWarnings("unchecked")
    static <L> L listener(PullToRefreshListView v, String field) throws Exception {
        // getDeclaredField sees only fields declared in that exact class, so the lookup goes to
        // PullToRefreshBase rather than the list subclass.
        Field f = PullToRefreshBase.class.getDeclaredField(field);
        f.setAccessible(true);
        return (L) f.get(v);
    }

    static PullToRefreshBase.OnRefreshListener2<ListView> pull(PullToRefreshListView v) throws Exception {
        // The two-way listener, whose pull-down and pull-up callbacks the paging test calls
        // directly.
        return listener(v, "mOnRefreshListener2");
    }

    @Test
    public void anotherUsersQuestionShowsInNewAndNobestAndIsFollowedAndAnsweredFromTheList() throws Exception {
        String title = unique("Q");
        // The question comes from a separate asker, while the app logs in as a reader, so
        // following and answering act on someone else's question.
        int id = ask(sessionOf(register("asker")), title);
        logIn(register("reader"));
        final HomeActivity home = home(title);
        // Switching to the to_be_answered page (type 2) must also list the new question, because
        // it has no best answer yet.
        home.findViewById(R.id.to_be_answered).performClick();
        waitUntil(() -> row(home, 2, title) >= 0);

        View item = rowView(home, 0, title);
        final TextView followers = (TextView) item.findViewById(R.id.item_question_attention_num);
        assertEquals("0", followers.getText().toString());
        item.findViewById(R.id.item_question_attention).performClick();
        // Polls the same follower-count view that was clicked until it reads "1", and then checks
        // the toast the app showed.
        waitUntil(() -> "1".equals(followers.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // The reply button starts the detail screen with the question id as "QuestionId". Building
        // that screen from the intent shows whether its answer layout becomes visible for this
        // reader.
        Intent intent = click(home, title, R.id.item_question_reply);
        assertEquals(id, intent.getIntExtra("QuestionId", 0));
        final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        waitUntil(() -> detail.findViewById(R.id.question_detail_answer_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownRefreshes() throws Exception {
        // Eleven questions from one user; the first is the oldest, so a newest-first page of ten
        // leaves it out.
        String cookie = sessionOf(register("many"));
        String first = unique("Q");
        ask(cookie, first);
        for (int i = 0; i < 10; i++) {
            ask(cookie, unique("Q"));
        }
        final HomeActivity home = newHome();
        waitUntil(() -> count(home, 0) == 10);
        assertEquals(-1, row(home, 0, first));

        final PullToRefreshListView list = pullView(home, 0);
        // Calling the listener directly stands in for a pull-up gesture. The oldest question then
        // appears at index 10, right after the first ten.
        pull(list).onPullUpToRefresh(list);
        waitUntil(() -> count(home, 0) > 10);
        assertEquals(10, row(home, 0, first));

        String newest = unique("Q");
        ask(cookie, newest);
        // After one newer question, a pull-down puts it at index 0, and the count goes back to 10.
        // The refresh therefore replaces the list with a fresh first page instead of appending.
        pull(list).onPullDownToRefresh(list);
        waitUntil(() -> row(home, 0, newest) == 0);
        assertEquals(10, count(home, 0));
    }

    @Test
    public void aRecreatedHomeKeepsTheSortOrderOfEachPage() throws Exception {
        String title = unique("Q");
        ask(sessionOf(register("asker")), title);
        // Set by hand, as in newHome, because the controller itself is kept for recreate.
        HomeActivity.currentTab = 0;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // After recreate, controller.get() returns the new instance, so the second round repeats
        // the checks on the recreated home.
        for (int round = 0; round < 2; round++) {   // before and after the system recreates it
            final HomeActivity home = controller.get();
            home.findViewById(R.id.to_be_answered).performClick();
            waitUntil(() -> row(home, 2, title) >= 0);
            controller.recreate();
        }
    }

    static View indicator(HomeActivity home, int id) {
        return page(home, 0).getView().findViewById(id);
    }

    @Test
    public void theIndicatorRetriesAfterAFailedLoad() throws Exception {
        String title = unique("Q");
        ask(sessionOf(register("asker")), title);
        // Logged out with no cookies, so the list load cannot rely on a session.
        JTBApplication.loggedIn = false;
        JTBApplication.cookies = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved before being cleared, so the same object can be
        // restored later.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final HomeActivity home = newHome();
        // With no active network, the load fails, and the page shows its break indicator and a
        // toast.
        waitUntil(() -> pullView(home, 0) != null && indicator(home, R.id.indicator_layout_break).getVisibility() == View.VISIBLE);
        assertEquals("无法连接到网络", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network restored, tapping the break indicator retries the load. The indicator
        // layout is gone once the question appears.
        indicator(home, R.id.indicator_layout_break).performClick();
        waitUntil(() -> row(home, 0, title) >= 0);
        assertEquals(View.GONE, indicator(home, R.id.indicator_layout).getVisibility());

        // logged out, following or answering from the list asks for a login first
        assertEquals(LoginActivity.class.getName(), click(home, title, R.id.item_question_attention).getComponent().getClassName());
        // The reply button, like the follow button, leads to the login screen while logged out.
        assertEquals(LoginActivity.class.getName(), click(home, title, R.id.item_question_reply).getComponent().getClassName());
    }
}
