/*
 * Drives registration, login and the topic selection screen against the test server. It then
 * compares the app's settings and preferences with what the server reports for the same user.
 * TopicSelectActivity is opened from the intent that another screen starts, and its
 * BUNDLE_KEY_START_ACTIVITY extra decides the mode. With 2 (after registering), the picked topics
 * are sent together when the complete menu item is tapped. With 3 (from the Mine tab), each tap
 * changes one topic straight away.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.PreferenceKeys;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class TopicsTest extends ServerTestCase {

    /** The user's focus topics as the server lists them. */
    private static String serverTopics(String name) throws Exception {
        // Asks the server directly with the user's session, bypassing the app, so the assertions
        // see server state and not the app's copy. The reply is raw JSON text whose topics_list
        // entries carry topic_id.
        return post("/topic/square/focus", "ajax=1", sessionOf(name));
    }

    private static GridView grid(TopicSelectActivity select) throws Exception {
        GridView grid = (GridView) select.findViewById(R.id.activity_topic_select_panel);
        // The grid fills asynchronously; the callers' getChildAt indices, up to 8, need the items
        // in place, so the test waits for more than nine children.
        waitUntil(() -> grid.getChildCount() > 9);
        return grid;
    }

    @Test
    public void interestTopicsChosenAfterRegisteringBecomeFocusTopics() throws Exception {
        // Clears login state so the flow starts with no session cookie.
        JTBApplication.loggedIn = false;
        JTBApplication.cookies = null;
        Robolectric.buildActivity(HomeActivity.class).setup();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String name = unique("interest");
        ((EditText) register.findViewById(R.id.activity_register_username)).setText(name);
        ((EditText) register.findViewById(R.id.activity_register_password)).setText(PASSWORD);
        ((EditText) register.findViewById(R.id.activity_register_email)).setText(name + "@mail.example");
        ((Button) register.findViewById(R.id.activity_register_commit)).performClick();
        // Registration answers asynchronously. peek waits without consuming the started intent,
        // and get then takes it.
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent intent = shadowOf(register).getNextStartedActivity();
        // 2 is the start mode that registering passes; the second test builds the same intent by
        // hand.
        assertEquals(2, intent.getIntExtra("BUNDLE_KEY_START_ACTIVITY", 0));

        TopicSelectActivity select = Robolectric.buildActivity(TopicSelectActivity.class, intent).setup().get();
        GridView grid = grid(select);
        grid.getChildAt(3).performClick();   // 限行 (8)
        grid.getChildAt(8).performClick();   // 驾驶技巧 (13)
        shadowOf(select).clickMenuItem(R.id.topic_select_complete);
        waitUntil(select::isFinishing);
        assertEquals(select.getString(R.string.set_focus_topic_success), ShadowToast.getTextOfLatestToast());
        // Three copies are checked: the in-memory settings hold titles, and the preferences hold
        // both ids and titles, each joined with commas in tap order.
        assertEquals("限行,驾驶技巧", JTBApplication.settings.focusTopics);
        assertEquals("8,13", JTBApplication.preferences.getString(PreferenceKeys.keyUserTopicIds, ""));
        assertEquals("限行,驾驶技巧", JTBApplication.preferences.getString(PreferenceKeys.keyUserTopics, ""));
        String topics = serverTopics(name);
        // The comma after each id keeps 8 from matching a longer id such as 83.
        assertTrue(topics, topics.contains("\"topic_id\":8,") && topics.contains("\"topic_id\":13,"));
    }

    @Test
    public void interestTopicsThatTheServerRefusesAreNotKept() throws Exception {
        // Without a session the server's topic routes answer 请先登录, which is the toast waited for
        // below.
        JTBApplication.loggedIn = false;
        JTBApplication.cookies = null;
        JTBApplication.settings.focusTopics = "";
        TopicSelectActivity select = Robolectric.buildActivity(TopicSelectActivity.class,
                new Intent().putExtra("BUNDLE_KEY_START_ACTIVITY", 2)).setup().get();
        grid(select).getChildAt(3).performClick();
        shadowOf(select).clickMenuItem(R.id.topic_select_complete);
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and the settings keep the empty value set above, so a refused save
        // leaves nothing behind in the app.
        assertFalse(select.isFinishing());
        assertEquals("", JTBApplication.settings.focusTopics);
    }

    @Test
    public void loginBringsFocusTopicsBackAndEachTapInMyFocusTopicsTogglesOne() throws Exception {
        String name = register("focus");
        // Sets the focus topics on the server before the app logs in, so any topics the app shows
        // later can only come from the login sync. The server keeps them in the order the titles
        // were given: 19, then 14.
        post("/topic/ajax/focus_topics_by_title/", "topics=" + URLEncoder.encode("交通违法,维修保养", "UTF-8"), sessionOf(name));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        logIn(name);
        // 19,14 is the server's order, not numeric order, which shows the app keeps the list as it
        // was received.
        waitUntil(() -> "19,14".equals(JTBApplication.settings.focusTopicIds));
        assertEquals("交通违法,维修保养", JTBApplication.settings.focusTopics);
        assertEquals("19,14", JTBApplication.preferences.getString(PreferenceKeys.keyUserTopicIds, ""));

        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) home.findViewById(R.id.fragment_mine_items);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The Mine tab's first item passes start mode 3, unlike the 2 used after registering.
        assertEquals(3, intent.getIntExtra("BUNDLE_KEY_START_ACTIVITY", 0));

        TopicSelectActivity select = Robolectric.buildActivity(TopicSelectActivity.class, intent).setup().get();
        GridView grid = grid(select);
        // Children 0 and 7 are the two followed topics and start selected; child 3, which was 限行
        // in the first test, is not followed.
        assertTrue(grid.getChildAt(0).isSelected() && grid.getChildAt(7).isSelected());
        assertFalse(grid.getChildAt(3).isSelected());

        grid.getChildAt(0).performClick();   // unfollow 交通违法
        // The change lands asynchronously, so the test polls; only 14 remains, and the server is
        // then checked for the same removal.
        waitUntil(() -> "14".equals(JTBApplication.settings.focusTopicIds));
        assertEquals(select.getString(R.string.modify_focus_topic_success), ShadowToast.getTextOfLatestToast());
        assertFalse(serverTopics(name).contains("\"topic_id\":19,"));
        grid.getChildAt(0).performClick();   // follow it again
        // Following again puts 19 back in front, giving 19,14 rather than 14,19.
        waitUntil(() -> "19,14".equals(JTBApplication.settings.focusTopicIds));
        assertTrue(serverTopics(name).contains("\"topic_id\":19,"));
        assertEquals("交通违法,维修保养", JTBApplication.preferences.getString(PreferenceKeys.keyUserTopics, ""));
    }
}
