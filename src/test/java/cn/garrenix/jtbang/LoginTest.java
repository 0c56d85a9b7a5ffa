/*
 * Covers LoginActivity as opened from the mine tab of a logged-out HomeActivity. It checks the
 * commit button's enablement while fields are typed. A successful login must save the name,
 * password, auto-login flag and a type-1 cookie, and update the mine tab. A server rejection must
 * show the server's own message and clear the password, and a login with no active network must
 * fail. openLoginFromMine keeps the Home it builds in a field, so the first test can read the
 * username shown there after login.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.database.CookieDao;
import cn.garrenix.jtbang.net.PreferenceKeys;
import cn.garrenix.jtbang.viewmodel.LoginResultInfo;

import com.google.gson.Gson;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LoginTest extends ServerTestCase {
    private HomeActivity home;

    /** Logged out, Home on the mine tab; a tap on the header opens the login screen. */
    private LoginActivity openLoginFromMine() {
        JTBApplication.loggedIn = false;
        // Cookies are nulled as well as the flag, so no session from an earlier test carries over.
        JTBApplication.cookies = null;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the mine header starts the login; the started intent is reused to build
        // LoginActivity, so it gets the same extras.
        home.findViewById(R.id.fragment_mine_user_setting).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginSavesCredentialsAndCookiesAndHomeShowsTheUser() throws Exception {
        String name = register("login");
        final LoginActivity login = openLoginFromMine();
        Button commit = (Button) login.findViewById(R.id.activity_login_commit);
        type(login, R.id.activity_login_username, name);
        // The button stays disabled until both fields are filled, and a password of spaces only
        // does not count as filled.
        assertFalse(commit.isEnabled());
        type(login, R.id.activity_login_password, "   ");
        assertFalse(commit.isEnabled());
        type(login, R.id.activity_login_password, PASSWORD);
        assertTrue(commit.isEnabled());

        commit.performClick();
        // The login request is asynchronous; the activity finishing marks its end.
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(JTBApplication.loggedIn);
        assertEquals(name, JTBApplication.preferences.getString(PreferenceKeys.keyUserName, null));
        assertEquals(PASSWORD, JTBApplication.preferences.getString(PreferenceKeys.keyPassword, null));
        assertTrue(JTBApplication.preferences.getBoolean(PreferenceKeys.keyAutoLogin, false));
        List<Cookie> saved = new CookieDao(login).loadCookies(1);
        assertEquals(1, saved.size());
        // The cookie stored under type 1 must match the first cookie held in memory.
        assertEquals(JTBApplication.cookies.get(0).getValue(), saved.get(0).getValue());
        assertEquals(name, ((TextView) home.findViewById(R.id.fragment_mine_username)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsIt_andTheLinkOpensRegister() throws Exception {
        String name = register("loginbad");
        // Asks the server directly with the same wrong password, so the expected toast is the
        // server's current error text and is not hard-coded.
        final String expected = new Gson().fromJson(post("/account/ajax/login_process/",
                "user_name=" + name + "&password=wrong1", null), LoginResultInfo.class).getErr();
        final LoginActivity login = openLoginFromMine();
        type(login, R.id.activity_login_username, name);
        final EditText password = (EditText) login.findViewById(R.id.activity_login_password);
        password.setText("wrong1");
        login.findViewById(R.id.activity_login_commit).performClick();
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", password.getText().toString());
        // The button is disabled again because the password field was cleared.
        assertFalse(login.findViewById(R.id.activity_login_commit).isEnabled());
        // The last dialog shown has been dismissed after the failed request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(JTBApplication.loggedIn);

        login.findViewById(R.id.activity_login_register).performClick();
        // Register is started for a result, so it is read from the for-result queue.
        ShadowActivity.IntentForResult register = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheLoginFailsAndTheAppStaysLoggedOut() throws Exception {
        String name = register("offline");
        final LoginActivity login = openLoginFromMine();
        type(login, R.id.activity_login_username, name);
        type(login, R.id.activity_login_password, PASSWORD);
        // With no active network info, the app's connectivity check sees no network before any
        // request is sent.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.activity_login_commit).performClick();
        waitUntil(() -> "无法连接到网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(JTBApplication.loggedIn);
        assertFalse(login.isFinishing());
    }
}
