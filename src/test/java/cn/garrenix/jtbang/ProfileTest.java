/*
 * Robolectric tests of the profile settings screen, a PreferenceFragment inside
 * UserInfoSettingActivity backed by the test server. openProfile builds the screen and stores the
 * fragment in profile; tap, type and summary read that field, so openProfile must run first. Edits
 * go through each preference's dialog as a user would. Saved values are then read from the
 * server's private user record by reflection and from the reopened screen's summaries. The avatar
 * tests return a picked image either as a bitmap extra or as a content URI.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.preference.PreferenceFragment;
import android.widget.ImageView;
import android.widget.ListView;

import cn.garrenix.jtbang.application.JTBApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import qaserver.QaServer;

@RunWith(AppTestRunner.class)
public class ProfileTest extends ServerTestCase {
    private PreferenceFragment profile;

    private ActivityController<UserInfoSettingActivity> openProfile(Intent intent) {
        ActivityController<UserInfoSettingActivity> controller = Robolectric.buildActivity(UserInfoSettingActivity.class, intent).setup();
        // The fragment is looked up as the content view's fragment; every later helper depends on
        // this field being set.
        profile = (PreferenceFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        return controller;
    }

    /** Taps the preference's row in the profile's list, as a user does; returns its dialog. */
    private AlertDialog tap(String key) {
        ListView list = (ListView) profile.getView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares by identity with the preference object, so only that preference's row is
            // clicked. If no row matches, nothing is clicked and the dialog returned is the
            // preference's current one, which may be null.
            if (list.getAdapter().getItem(i) == profile.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        return (AlertDialog) ((DialogPreference) profile.findPreference(key)).getDialog();
    }

    private void type(String key, String text) {
        AlertDialog dialog = tap(key);
        ((EditTextPreference) profile.findPreference(key)).getEditText().setText(text);
        // The positive button saves the text into the preference and its change handling; idling
        // runs whatever that work posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String summary(String key) {
        // String.valueOf turns a missing summary into the text "null".
        return String.valueOf(profile.findPreference(key).getSummary());
    }

    /** The server's record of a user's field (the server has no route that returns a profile). */
    private static String serverField(String name, String field) throws Exception {
        // byName is private and invoked with a null receiver, so it must be static; the named
        // field is read directly and cast to String.
        Method byName = QaServer.class.getDeclaredMethod("byName", String.class);
        byName.setAccessible(true);
        Object user = byName.invoke(null, name);
        Field f = user.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (String) f.get(user);
    }

    @Test
    public void profileIsSubmittedOnLeavingAndShownAgainAndTheNewAvatarShowsInMine() throws Exception {
        String name = register("prof");
        logIn(name);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.fragment_mine_user_setting).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<UserInfoSettingActivity> controller = openProfile(intent);

        // Derived from the registered name, so each run submits a new address.
        String email = name + "@new.example";
        type("user_info_setting_email", email);
        type("user_info_setting_cellphone", "13812345678");
        type("user_info_setting_city", "杭州");
        type("user_info_setting_signature", "安全驾驶");
        // Row 1 of the sex list; below, the server must store "2" and the summary must show "女".
        tap("user_info_setting_sex").getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 of the head-image dialog starts a picker for result, whose intent must ask for a
        // cropped image returned as data.
        tap("user_info_setting_head_image").getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("true", pick.getStringExtra("crop"));
        assertTrue(pick.getBooleanExtra("return-data", false));
        Bitmap cropped = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        // Returns an 80 by 80 bitmap in the "data" extra, as a cropper does; the upload then
        // succeeds with its toast.
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitUntil(() -> controller.get().getString(R.string.upload_head_pic_success).equals(ShadowToast.getTextOfLatestToast()));
        // The head-image row is the list's first child, and its icon now shows the 80-pixel-wide
        // bitmap.
        ImageView rowIcon = (ImageView) ((ListView) profile.getView()).getChildAt(0).findViewById(android.R.id.icon);
        assertTrue(rowIcon.isShown());
        assertEquals(80, ((BitmapDrawable) rowIcon.getDrawable()).getBitmap().getWidth());

        // The profile fields are sent only when the screen is left, so the server record is polled
        // after finish and destruction.
        controller.get().finish();
        controller.pause().stop().destroy();
        waitUntil(() -> email.equals(serverField(name, "email")));
        assertEquals("13812345678", serverField(name, "mobile"));
        assertEquals("杭州", serverField(name, "city"));
        assertEquals("安全驾驶", serverField(name, "signature"));
        assertEquals("2", serverField(name, "sex"));

        // Returning to home, even with a cancelled result, makes the mine tab reload the avatar;
        // the polling waits for the 80-pixel bitmap.
        shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
        final ImageView avatar = (ImageView) home.findViewById(R.id.fragment_mine_headpic);
        waitUntil(() -> {
            Drawable d = avatar.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 80;
        });

        // Reopens with the same intent; the summaries must show what the server now holds.
        openProfile(intent);
        assertEquals(email, summary("user_info_setting_email"));
        assertEquals("13812345678", summary("user_info_setting_cellphone"));
        assertEquals("杭州", summary("user_info_setting_city"));
        assertEquals("安全驾驶", summary("user_info_setting_signature"));
        assertEquals("女", summary("user_info_setting_sex"));
    }

    @Test
    public void aPickedImageThatComesAsAContentReferenceIsUploaded() throws Exception {
        String name = register("prof");
        logIn(name);
        ActivityController<UserInfoSettingActivity> controller = openProfile(new Intent());
        tap("user_info_setting_head_image").getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A content URI with bytes registered on the shadow resolver, so the app must read the
        // image from the resolver rather than from an extra.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(controller.get().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil(() -> controller.get().getString(R.string.upload_head_pic_success).equals(ShadowToast.getTextOfLatestToast()));
        // The upload counts only if the server's user record now has an avatar file.
        assertNotNull(serverField(name, "avatarFile"));
    }

    @Test
    public void badEmailAndCellphoneAreRefusedWithTheirMessages() throws Exception {
        logIn(register("prof"));
        openProfile(new Intent());
        // Each bad value must be refused with its own toast and must leave nothing stored under
        // its key in the preferences.
        type("user_info_setting_email", "not-an-email");
        assertEquals(profile.getString(R.string.email_format_illegal), ShadowToast.getTextOfLatestToast());
        type("user_info_setting_cellphone", "12345");
        assertEquals(profile.getString(R.string.cellnum_format_illegal), ShadowToast.getTextOfLatestToast());
        assertNull(JTBApplication.preferences.getString("user_info_setting_email", null));
        assertNull(JTBApplication.preferences.getString("user_info_setting_cellphone", null));
    }
}
