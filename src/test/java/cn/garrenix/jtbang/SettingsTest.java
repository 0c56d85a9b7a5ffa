/*
 * Runs the settings screen against the server, reached from the home menu with the mine tab
 * selected. The first test logs out and back in, checking that the login and logout buttons swap,
 * that the first list item leads to login or to changing the password depending on login state,
 * and that the mine tab's user name follows. The second test opens the about screen and runs the
 * version check against a latest version code set on the server. Results are handed from each
 * screen to the one that started it with receiveResult.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.PreferenceKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import qaserver.QaServer;

@RunWith(AppTestRunner.class)
public class SettingsTest extends ServerTestCase {

    /**
     * Passes a null view and uses the position as the id, which is enough to run the list's item
     * click listener.
     */
    private static void clickItem(Activity settings, int position) {
        ((ListView) settings.findViewById(R.id.activity_user_system_setting_list)).performItemClick(null, position, position);
    }

    private static int visibility(Activity settings, int id) {
        return settings.findViewById(id).getVisibility();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test in the loop condition means a view that is not a group has no
        // children to search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logoutThenLoginSwapTheButtons_andModifyPasswordNeedsLogin() throws Exception {
        String name = register("settings");
        logIn(name);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clickMenuItem(R.id.home_menu_setting);
        ShadowActivity.IntentForResult toSettings = shadowOf(home).getNextStartedActivityForResult();
        UserSystemSettingActivity settings = Robolectric.buildActivity(UserSystemSettingActivity.class, toSettings.intent).setup().get();
        assertEquals(View.GONE, visibility(settings, R.id.activity_user_system_setting_login));
        assertEquals(View.VISIBLE, visibility(settings, R.id.activity_user_system_setting_logout));

        settings.findViewById(R.id.activity_user_system_setting_logout).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(JTBApplication.loggedIn);
        // The default passed here is true, so reading false shows that logout wrote auto-login
        // off.
        assertFalse(JTBApplication.preferences.getBoolean(PreferenceKeys.keyAutoLogin, true));
        // Handing the settings result back to home must reset the mine tab's user name to the
        // not-logged-in text.
        shadowOf(home).receiveResult(toSettings.intent, shadowOf(settings).getResultCode(), null);
        TextView user = (TextView) home.findViewById(R.id.fragment_mine_username);
        assertEquals(home.getString(R.string.not_login), user.getText().toString());

        shadowOf(home).clickMenuItem(R.id.home_menu_setting);
        // Opened with an ordinary start this time, so the intent is read with
        // getNextStartedActivity.
        settings = Robolectric.buildActivity(UserSystemSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, visibility(settings, R.id.activity_user_system_setting_login));
        assertEquals(View.GONE, visibility(settings, R.id.activity_user_system_setting_logout));
        // While logged out, the first item leads to the login screen.
        clickItem(settings, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.activity_user_system_setting_login).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(settings).getNextStartedActivityForResult();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText(PASSWORD);
        login.findViewById(R.id.activity_login_commit).performClick();
        // Logging in through the login screen's own form waits for the server reply before that
        // screen finishes.
        waitUntil(login::isFinishing);
        shadowOf(settings).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        assertEquals(View.GONE, visibility(settings, R.id.activity_user_system_setting_login));
        assertEquals(View.VISIBLE, visibility(settings, R.id.activity_user_system_setting_logout));
        // Home's user name view, captured before logout, must show the name again after login.
        assertEquals(name, user.getText().toString());
        clickItem(settings, 0);
        // Once logged in, the same first item opens the change-password screen.
        assertEquals(UserModifyPasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsNameAndVersion_andCheckWithNoNewerVersionSaysSo() throws Exception {
        // The server reports latest version code 1, which the version check compares against.
        QaServer.setLatestVersionCode(1);
        UserSystemSettingActivity settings = Robolectric.buildActivity(UserSystemSettingActivity.class).setup().get();
        clickItem(settings, 1);
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        UserSystemAboutJtbActivity about = Robolectric.buildActivity(UserSystemAboutJtbActivity.class, toAbout).setup().get();
        // The expected version text comes from the installed package's versionName, formatted
        // through the account_version string.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        View content = about.findViewById(android.R.id.content);
        assertTrue(shows(content, about.getString(R.string.app_name)));
        assertTrue(shows(content, about.getString(R.string.account_version, version)));

        clickItem(settings, 2);
        final String noUpdate = settings.getString(R.string.no_need_update);
        // The version check answers from the server, so the test polls for the no-update toast.
        waitUntil(() -> noUpdate.equals(ShadowToast.getTextOfLatestToast()));
    }
}
