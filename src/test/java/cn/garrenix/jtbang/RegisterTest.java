/*
 * Runs registration through the app's own screens against the server. The first test goes from the
 * login screen to RegisterActivity by a started-for-result intent, commits the form, and checks
 * the app-wide static login state and the topic screen it opens. It then hands the result back to
 * the login screen by hand with receiveResult. The second test covers validation before sending,
 * the server's refusal of a taken name, and the terms link's WebView URL.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RegisterTest extends ServerTestCase {

    /**
     * Text is set with setText, so any listeners on the field run as if the user had typed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerFromLoginLogsInAndOpensTheInterests() throws Exception {
        // Starts logged out so that the registration itself must log the app in.
        JTBApplication.loggedIn = false;
        JTBApplication.cookies = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(home, LoginActivity.class)).setup().get();
        login.findViewById(R.id.activity_login_register).performClick();
        // The register screen is built from the recorded for-result intent, so the later
        // receiveResult matches that request.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();

        // A non-ASCII prefix checks that such a name survives the round trip to the server and
        // into the stored settings.
        String name = unique("新用户");
        type(register, R.id.activity_register_username, name);
        type(register, R.id.activity_register_password, PASSWORD);
        type(register, R.id.activity_register_email, unique("new") + "@mail.example");
        register.findViewById(R.id.activity_register_commit).performClick();
        // Commit talks to the server, so the test polls until the screen finishes, then checks its
        // result and the stored credentials.
        waitUntil(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(JTBApplication.loggedIn);
        assertEquals(name, JTBApplication.settings.userName);
        assertEquals(PASSWORD, JTBApplication.settings.password);
        Intent topics = shadowOf(register).getNextStartedActivity();
        assertEquals(TopicSelectActivity.class.getName(), topics.getComponent().getClassName());
        // The topic screen must be started with BUNDLE_KEY_START_ACTIVITY set to 2.
        assertEquals(2, topics.getIntExtra("BUNDLE_KEY_START_ACTIVITY", 0));

        // Passing RESULT_OK back to the login screen must make it finish with RESULT_OK as well.
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void inputIsCheckedTakenNameRefusedAndTermsLinkOpensTheTermsPage() throws Exception {
        JTBApplication.loggedIn = false;
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The name is registered on the server first, so the app's attempt must be refused.
        String taken = register("taken");
        type(register, R.id.activity_register_username, taken);
        type(register, R.id.activity_register_password, PASSWORD);
        type(register, R.id.activity_register_email, "  ");
        // A blank email keeps the commit button disabled.
        assertFalse(register.findViewById(R.id.activity_register_commit).isEnabled());
        type(register, R.id.activity_register_email, "no-at-sign.example");
        register.findViewById(R.id.activity_register_commit).performClick();
        // An email with no @ is refused on the device, with a toast and no server call, so no
        // waiting is needed.
        assertEquals(register.getString(R.string.account_email_illegal), ShadowToast.getTextOfLatestToast());

        // The expected refusal is read from the server's own check_username reply rather than
        // written into the test.
        final String refusal = new Gson().fromJson(post("/account/ajax/check_username/username-" + taken, "", null),
                RequestResultInfo.class).getErr();
        type(register, R.id.activity_register_email, taken + "@mail.example");
        register.findViewById(R.id.activity_register_commit).performClick();
        waitUntil(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        // On refusal, the progress dialog is closed, the screen stays open and the app stays
        // logged out.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(register.isFinishing());
        assertFalse(JTBApplication.loggedIn);

        register.findViewById(R.id.activity_register_terms).performClick();
        Intent web = shadowOf(register).getNextStartedActivity();
        WebViewActivity terms = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.activity_webview_content)).getLastLoadedUrl();
        assertEquals(SITE + "/account/agreement/", url);
        // The terms page is the site's agreement path, and its body, fetched over TLS, contains
        // the terms title string.
        assertTrue(post(Uri.parse(url).getPath(), "", null).contains(terms.getString(R.string.account_terms_title)));
    }
}
