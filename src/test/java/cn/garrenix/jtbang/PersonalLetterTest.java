/*
 * Robolectric tests of the private-letter screens, fed by letters that QaServer.sendLetter places
 * directly on the test server. The first test reaches the letter list from the home screen's menu
 * on the message tab. It checks the last message shown for a conversation, opens that
 * conversation's messages in order, and deletes it with a long press and an action-mode item. The
 * second test checks that a refresh which brings the first letter hides the empty indicator.
 * positionOf finds rows by user name.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterDialogItem;
import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterInfo;
import cn.garrenix.jtbang.widget.IndicatorLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import qaserver.QaServer;

@RunWith(AppTestRunner.class)
public class PersonalLetterTest extends ServerTestCase {

    /** Position in the list of the letter with that user, or -1. */
    private static int positionOf(ListView list, String user) {
        // Stops as soon as the adapter is null, so before the first load this returns -1. Only
        // data rows between headers and footers are read; callers test with > 0, so a match at
        // position 0 counts as absent.
        for (int k = list.getHeaderViewsCount(); list.getAdapter() != null && k < list.getCount() - list.getFooterViewsCount(); k++) {
            if (user.equals(((UserCenterPersonalLetterInfo) list.getItemAtPosition(k)).getUser_name())) {
                return k;
            }
        }
        return -1;
    }

    @Test
    public void lettersAreListedOpenedInOrderAndDeleted() throws Exception {
        String me = register("reader"), friend = register("friend"), other = register("other");
        // friend and me exchange two letters, which form one conversation; other's letter forms a
        // second conversation that must survive the deletion.
        QaServer.sendLetter(friend, me, "first");
        QaServer.sendLetter(me, friend, "second");
        QaServer.sendLetter(other, me, "hello");

        logIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("message");
        shadowOf(Looper.getMainLooper()).idle();
        // The options menu is built on a fresh MenuBuilder so the letter item's visibility on the
        // message tab can be checked before its click is simulated.
        MenuBuilder menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.home_menu_letter).isVisible());
        shadowOf(home).clickMenuItem(R.id.home_menu_letter);
        UserPersonalLetterActivity letters = Robolectric.buildActivity(UserPersonalLetterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListView) letters.findViewById(R.id.activity_user_personal_letter_refresh_list))
                .getRefreshableView();
        waitUntil(() -> positionOf(list, friend) > 0 && positionOf(list, other) > 0);
        int position = positionOf(list, friend);
        // Builds the row from current data with a null convertView; the conversation's last
        // message is the later letter, "second".
        TextView last = (TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.item_mine_personal_letter_last_message);
        assertEquals("second", last.getText().toString());

        list.performItemClick(null, position, position);
        Intent open = shadowOf(letters).getNextStartedActivity();
        final PersonalLetterDetailActivity dialog = Robolectric.buildActivity(PersonalLetterDetailActivity.class, open).setup().get();
        final ListView messages = (ListView) dialog.findViewById(R.id.activity_personal_letter_detail_list);
        // The detail lists both letters in the order they were sent.
        waitUntil(() -> messages.getCount() == 2);
        assertEquals("first", ((UserCenterPersonalLetterDialogItem) messages.getItemAtPosition(0)).getMessage());
        assertEquals("second", ((UserCenterPersonalLetterDialogItem) messages.getItemAtPosition(1)).getMessage());

        // Calls the list's long-click listener directly and then clicks the delete item through
        // MessageTabTest's action-mode helper.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        MessageTabTest.clickActionItem(letters, R.id.personal_letter_action_delete);
        waitUntil(() -> positionOf(list, friend) < 0);
        assertEquals(letters.getString(R.string.personal_letter_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(positionOf(list, other) > 0);
    }

    @Test
    public void aRefreshThatBringsTheFirstLetterHidesTheEmptyStatus() throws Exception {
        String me = register("lonely"), friend = register("friend");
        logIn(me);
        UserPersonalLetterActivity letters = Robolectric.buildActivity(UserPersonalLetterActivity.class).setup().get();
        IndicatorLayout status = (IndicatorLayout) letters.findViewById(R.id.activity_user_personal_letter_indicator_layout);
        // Waits for the indicator to reach status 2 before the letter exists, so the refresh below
        // is what loads it.
        waitUntil(() -> status.getStatus() == 2);
        QaServer.sendLetter(friend, me, "hi");
        PullToRefreshListView pull = (PullToRefreshListView) letters.findViewById(R.id.activity_user_personal_letter_refresh_list);
        pull.setRefreshing(false);   // a release after a pull: refreshing, then the listener
        // Fetches the private single-direction listener via QuestionListTest and calls it, which
        // triggers the reload.
        QuestionListTest.<PullToRefreshBase.OnRefreshListener<ListView>>listener(pull, "mOnRefreshListener").onRefresh(pull);
        waitUntil(() -> positionOf(pull.getRefreshableView(), friend) > 0);
        // After the first letter arrives, the status indicator must be gone.
        assertEquals(View.GONE, status.getVisibility());
    }
}
