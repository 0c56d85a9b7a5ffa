/*
 * Checks the "my focus people" screen against a live server. Users are registered and follows are
 * made through direct form posts, then the app logs in and the list is read from the screen. The
 * first test follows one user, checks the row's name, then taps the row's cancel button and
 * confirms on the server that the follow is gone. The second test gives one followed user a 40×40
 * avatar and leaves the other without one. It then reuses the first row for the second position to
 * check that the old image is replaced, not left behind.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.jtbang.base.AvatarUploadTask;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FocusPeopleTest extends ServerTestCase {

    /** Registers the user on the server; returns its uid. */
    private static String uidOf(String name) throws Exception {
        // The body is form-encoded, so %40 is the encoded "@" of the email address.
        String registered = post("/account/ajax/register_process/", "user_name=" + name + "&password=" + PASSWORD + "&email=" + name
                + "%40mail.example&agreement_chk=1", null);
        // Keeps only the digits after "/people/" in the response; for example a body holding
        // ".../people/42..." gives "42". If there is no match, replaceAll returns the whole body
        // unchanged.
        return registered.replaceAll(".*/people/(\\d+).*", "$1");
    }

    @Test
    public void aFollowedUserIsListedAndUnfollowedFromTheList() throws Exception {
        String name = register("fan");
        String idol = unique("idol");
        String idolId = uidOf(idol);
        String session = sessionOf(name);
        // The follow is made on the server with the fan's session before the app logs in, so the
        // list can only show it by loading it from the server.
        post("/follow/ajax/follow_people/uid-" + idolId, "", session);
        logIn(name);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clickMenuItem(R.id.home_menu_focus_people);
        Intent intent = shadowOf(home).getNextStartedActivity();
        UserMyFocusPeopleActivity activity = Robolectric.buildActivity(UserMyFocusPeopleActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.activity_user_focus_people_list);
        // The list fills asynchronously, so the test polls for the single row instead of reading
        // it right away.
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(idol, ((TextView) row.findViewById(R.id.item_mine_focus_people_name)).getText().toString());
        // Cross-checks the server's own follow list, so the row is known to reflect server state.
        assertTrue(post("/people/ajax/follows/", "", session).contains(idol));

        row.findViewById(R.id.item_mine_focus_people_cancel).performClick();
        // The success toast marks the end of the unfollow request; querying the server before it
        // shows could still find the idol.
        waitUntil(() -> activity.getString(R.string.remove_people_focus_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(post("/people/ajax/follows/", "", session).contains(idol));
    }

    @Test
    public void aRowReusedForSomeoneWithoutAnAvatarNoLongerShowsThePreviousOne() throws Exception {
        String fan = register("fan"), pictured = unique("pictured"), plain = unique("plain");
        String picturedId = uidOf(pictured), plainId = uidOf(plain);
        logIn(pictured);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×40 PNG makes the loaded avatar recognisable later by its bitmap width of 40.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AvatarUploadTask upload = new AvatarUploadTask(RuntimeEnvironment.getApplication(), png.toByteArray(), "a.png");
        // A no-op listener is set; the test tracks completion through the task's status instead.
        upload.setListener(() -> { });
        upload.execute(SITE + "/account/ajax/avatar_upload/");
        // Waits until the upload is done, so the pictured user has an avatar before the fan
        // follows them.
        waitUntil(() -> upload.getStatus() == AsyncTask.Status.FINISHED);
        String session = sessionOf(fan);
        post("/follow/ajax/follow_people/uid-" + picturedId, "", session);
        post("/follow/ajax/follow_people/uid-" + plainId, "", session);
        logIn(fan);

        UserMyFocusPeopleActivity activity = Robolectric.buildActivity(UserMyFocusPeopleActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.activity_user_focus_people_list);
        // Two rows are expected, and the avatar wait below shows the pictured user is at position
        // 0.
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        ImageView picture = (ImageView) row.findViewById(R.id.item_mine_focus_people_headpic);
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40);
        Drawable avatar = picture.getDrawable();
        // Passing the row as convertView for position 1 must return that same view, so the row is
        // recycled; its name and image must then both belong to the plain user.
        assertSame(row, list.getAdapter().getView(1, row, list));
        assertEquals(plain, ((TextView) row.findViewById(R.id.item_mine_focus_people_name)).getText().toString());
        assertNotSame(avatar, picture.getDrawable());
    }
}
