package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FocusPeopleTest extends ServerTestCase {

    @Test
    public void aFollowedUserIsListedAndUnfollowedFromTheList() throws Exception {
        String name = register("fan");
        String idol = unique("idol");
        String registered = post("/account/ajax/register_process/", "user_name=" + idol + "&password=" + PASSWORD + "&email=" + idol
                + "%40mail.example&agreement_chk=1", null);
        String idolId = registered.replaceAll(".*/people/(\\d+).*", "$1");
        String session = sessionOf(name);
        post("/follow/ajax/follow_people/uid-" + idolId, "", session);
        logIn(name);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clickMenuItem(R.id.home_menu_focus_people);
        Intent intent = shadowOf(home).getNextStartedActivity();
        UserMyFocusPeopleActivity activity = Robolectric.buildActivity(UserMyFocusPeopleActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.activity_user_focus_people_list);
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(idol, ((TextView) row.findViewById(R.id.item_mine_focus_people_name)).getText().toString());
        assertTrue(post("/people/ajax/follows/", "", session).contains(idol));

        row.findViewById(R.id.item_mine_focus_people_cancel).performClick();
        waitUntil(() -> activity.getString(R.string.remove_people_focus_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(post("/people/ajax/follows/", "", session).contains(idol));
    }
}
