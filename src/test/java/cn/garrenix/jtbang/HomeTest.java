/*
 * Exercises HomeActivity against a live server in three areas. The first is start-up auto-login
 * from saved preferences and a saved cookie. The second is the "my focus" navigation item on the
 * question tab, which asks for login and then filters the newest page to focused topics. The third
 * is the options menu each tab shows. Helpers switch tabs and idle the main looper, read the mine
 * tab's user name, rebuild application state as a later launch would find it, and collect the
 * question titles a page's adapter holds. Tests reset static JTBApplication and HomeActivity
 * fields where they need them, since those statics persist across activities built in one run.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.database.CookieDao;
import cn.garrenix.jtbang.fragment.QuestionPageFragment;
import cn.garrenix.jtbang.net.PreferenceKeys;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HomeTest extends ServerTestCase {

    private static void showTab(HomeActivity home, String tag) {
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // The tab's fragment is committed on the main looper; idling runs the commit before
        // callers look up its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String mineName(HomeActivity home) {
        showTab(home, "mine");
        // Switches to the mine tab first, so the username view exists before it is read.
        return ((TextView) home.findViewById(R.id.fragment_mine_username)).getText().toString();
    }

    /** Saves what a former run left (settings and a type-1 cookie) and starts the app again. */
    private static void restart(String name, String password, Cookie cookie) {
        // Clears the logged-in flag so onCreate starts from the logged-out state a fresh process
        // would have.
        JTBApplication.loggedIn = false;
        JTBApplication.preferences.edit().putBoolean(PreferenceKeys.keyIsFirstStart, false)
                .putBoolean(PreferenceKeys.keyAutoLogin, true).putString(PreferenceKeys.keyUserName, name)
                .putString(PreferenceKeys.keyPassword, password).commit();
        // Saves the cookie under type 1, the same type LoginTest reads back after a login.
        new CookieDao(RuntimeEnvironment.getApplication()).saveCookies(Collections.singletonList(cookie), 1);
        ((JTBApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void savedAutoLoginUserStartsLoggedInAndAWrongSavedPasswordStaysLoggedOut() throws Exception {
        String name = register("home");
        // sessionOf returns "name=value", and the part after "=" becomes the cookie's value; for
        // example "qa_sid=abc" gives "abc".
        BasicClientCookie saved = new BasicClientCookie("qa_sid", sessionOf(name).split("=")[1]);
        saved.setDomain("www.trafficqa.example");
        saved.setPath("/");
        restart(name, PASSWORD, saved);
        // After onCreate the saved cookie is back in JTBApplication.cookies, but userId is still 0
        // because no login has run yet.
        assertEquals(1, JTBApplication.cookies.size());
        assertEquals(saved.getValue(), JTBApplication.cookies.get(0).getValue());
        assertEquals(0, JTBApplication.settings.userId);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ShadowActivity splash = shadowOf(main);
        // MainActivity starts the next screen asynchronously; the intent it starts is then used to
        // build Home.
        waitUntil(() -> splash.peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, splash.getNextStartedActivity()).setup().get();
        // A userId above 0 is how the test sees that the auto-login finished.
        waitUntil(() -> JTBApplication.settings.userId > 0);
        assertTrue(JTBApplication.loggedIn);
        assertEquals(name, mineName(home));
        // Finishes this Home so the second phase builds a fresh one after the restart.
        home.finish();

        // Same cookie but a wrong saved password: the auto-login must be refused and the app must
        // stay logged out.
        restart(name, "wrong" + PASSWORD, saved);
        HomeActivity refused = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the server's error text as a toast, which shows the failed login has
        // completed.
        waitUntil(() -> "用户名或口令无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(JTBApplication.loggedIn);
        assertEquals(refused.getString(R.string.not_login), mineName(refused));
    }

    /** The view of the question tab's "new" page. */
    private static View newestPage(HomeActivity home) {
        Fragment questionTab = home.getSupportFragmentManager().findFragmentByTag("question");
        // Looks among the question tab's child fragments for the page of type 0; it returns null
        // if there is none.
        for (Fragment f : questionTab.getChildFragmentManager().getFragments()) {
            if (f instanceof QuestionPageFragment && ((QuestionPageFragment) f).getPageType() == 0) {
                return f.getView();
            }
        }
        return null;
    }

    private static List<String> titles(View page) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter();
        // A page with no adapter yields an empty list, and adapter items that are not questions
        // are skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof QuestionListQuestionInfo) {
                titles.add(((QuestionListQuestionInfo) adapter.getItem(i)).getQuestion_content());
            }
        }
        return titles;
    }

    private static void ask(String cookie, String title, int topicId) throws Exception {
        // Pulls the post hash out of the JSON reply; for example {"posthash":"ab12"} gives "ab12".
        // The hash is then sent with the publish form.
        String hash = post("/question/ajax/gethash/", "", cookie).replaceAll(".*\"posthash\":\"(\\w+)\".*", "$1");
        post("/publish/ajax/publish_question/", "post_hash=" + hash + "&question_content=" + title
                + "&question_detail=d&topics=" + topicId, cookie);
    }

    private static Intent chooseMyFocus(HomeActivity home) {
        // Navigation index 1 is "my focus"; while logged out, choosing it must start
        // LoginActivity. The helper returns that intent so the test can deliver a result for it.
        home.getSupportActionBar().setSelectedNavigationItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    @Test
    public void myFocusAsksForLoginThenShowsOnlyQuestionsOfFocusedTopics() throws Exception {
        String asker = sessionOf(register("asker"));
        final String focused = unique("路况问题"), other = unique("其他问题");
        // The two questions go under topics 512 and 518, and only 512 is focused below, so the
        // filter has one title to keep and one to drop.
        ask(asker, focused, 512);
        ask(asker, other, 518);
        String user = register("focus");
        post("/topic/ajax/focus_topic/", "topic_id=512", sessionOf(user));

        // Resets statics left by earlier runs, so Home starts logged out on tab 0.
        JTBApplication.loggedIn = false;
        HomeActivity.currentTab = 0;
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final View page = newestPage(home);
        // Both titles must be listed before filtering, or their absence later would prove nothing.
        waitUntil(() -> titles(page).containsAll(Arrays.asList(focused, other)));

        // A cancelled login must put the navigation back to index 0 and leave currentTab at 0.
        shadowOf(home).receiveResult(chooseMyFocus(home), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals(0, HomeActivity.currentTab);

        Intent login = chooseMyFocus(home);
        logIn(user);
        // Waits until the login has stored the user's focused topic ids as "512" before the result
        // is delivered.
        waitUntil(() -> "512".equals(JTBApplication.settings.focusTopicIds));
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        final View indicator = page.findViewById(R.id.indicator_layout);
        // The indicator shows right after RESULT_OK, meaning a reload has started; it goes GONE
        // once the filtered list has loaded.
        assertEquals(View.VISIBLE, indicator.getVisibility());
        waitUntil(() -> indicator.getVisibility() == View.GONE);
        assertTrue(titles(page).contains(focused));
        assertFalse(titles(page).contains(other));
        // Only a successful login moves currentTab to 1.
        assertEquals(1, HomeActivity.currentTab);
    }

    @Test
    public void optionsMenuIsRebuiltPerTabAndOpensItsScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String[] tags = {"question", "message", "discover", "mine"};
        // Expected visible menu items per tab, with none for discover; screens is parallel to
        // items and gives the activity each item opens.
        int[][] items = {{R.id.home_menu_search, R.id.home_menu_ask}, {R.id.home_menu_letter}, {},
                {R.id.home_menu_setting, R.id.home_menu_focus_people}};
        Class<?>[][] screens = {{SearchActivity.class, AskQuestionActivity.class}, {UserPersonalLetterActivity.class}, {},
                {UserSystemSettingActivity.class, UserMyFocusPeopleActivity.class}};
        for (int t = 0; t < tags.length; t++) {
            showTab(home, tags[t]);
            Menu menu = ((Toolbar) home.findViewById(R.id.action_bar)).getMenu();
            int visible = 0;
            for (int i = 0; i < menu.size(); i++) {
                visible += menu.getItem(i).isVisible() ? 1 : 0;
            }
            // The tag is the assertion message, so a failure names the tab; the count covers
            // visible items only, since the menu is rebuilt per tab and hidden items stay in it.
            assertEquals(tags[t], items[t].length, visible);
            for (int i = 0; i < items[t].length; i++) {
                assertTrue(menu.findItem(items[t][i]).isVisible());
                // Runs the item's handler; the next started activity must be the screen listed at
                // the same index.
                assertTrue(menu.performIdentifierAction(items[t][i], 0));
                assertEquals(screens[t][i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
