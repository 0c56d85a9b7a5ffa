/*
 * Robolectric tests of the home screen's mine tab, run against a test server through
 * ServerTestCase's register and logIn helpers. Each test opens HomeActivity on that tab and then
 * taps the header or list rows, checking which screen each tap starts. openMineTab stores the
 * activity in the home field and clickItem reads it, so openMineTab must run before any clickItem
 * call. One test is logged in; the other is logged out and then logs in through the login screen's
 * result.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.jtbang.application.JTBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MineTest extends ServerTestCase {
    private HomeActivity home;

    /** Home on its mine tab; returns the mine fragment's view. */
    private View openMineTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        // FragmentTabHost commits the tab's fragment in a pending transaction; idling the main
        // looper runs it, so that the findFragmentByTag call below can find the mine fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    /**
     * Passes the position as both position and id. getNextStartedActivity removes the intent it
     * returns from the shadow's queue, so each call sees only the screen started since the
     * previous one.
     */
    private Intent clickItem(View mine, int position) {
        ((ListView) mine.findViewById(R.id.fragment_mine_items)).performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void headerShowsTheUserAndOpensTheProfileAndItemsOpenTheirScreens() throws Exception {
        String name = register("mine");
        logIn(name);
        View mine = openMineTab();
        assertEquals(name, ((TextView) mine.findViewById(R.id.fragment_mine_username)).getText().toString());
        mine.findViewById(R.id.fragment_mine_user_setting).performClick();
        assertEquals(UserInfoSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Row 0 opens topic selection; the screen is built from that intent so the mode it reads
        // from the intent can be checked against 3.
        Intent topics = clickItem(mine, 0);
        TopicSelectActivity topicSelect = Robolectric.buildActivity(TopicSelectActivity.class, topics).setup().get();
        assertEquals(3, topicSelect.mode);
        // Rows 1 to 4 must open these screens in this order, so for example i = 0 clicks row 1 and
        // expects UserMyAskActivity.
        Class<?>[] screens = {UserMyAskActivity.class, UserMyAnswerActivity.class, UserMyCollectActivity.class, UserInviteFriendActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), clickItem(mine, i + 1).getComponent().getClassName());
        }
    }

    @Test
    public void loggedOutMineSendsToLoginExceptInviteAndShowsTheUserAfterLogin() throws Exception {
        // Clears the static login flag and cookies before the fragment is created, so it renders
        // in its logged-out state.
        JTBApplication.loggedIn = false;
        JTBApplication.cookies = null;
        View mine = openMineTab();
        TextView username = (TextView) mine.findViewById(R.id.fragment_mine_username);
        assertEquals(home.getString(R.string.not_login), username.getText().toString());
        // Rows 0 to 3 all redirect to login while logged out; row 4, invite, opens its own screen
        // directly.
        for (int i = 0; i < 4; i++) {
            assertEquals(LoginActivity.class.getName(), clickItem(mine, i).getComponent().getClassName());
        }
        assertEquals(UserInviteFriendActivity.class.getName(), clickItem(mine, 4).getComponent().getClassName());
        mine.findViewById(R.id.fragment_mine_user_setting).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        String name = register("mine");
        logIn(name);
        // Delivers RESULT_OK for the login intent to home. The assertion reuses the username view
        // captured earlier, so the fragment must update its existing header rather than replace
        // the view.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(name, username.getText().toString());
    }
}
