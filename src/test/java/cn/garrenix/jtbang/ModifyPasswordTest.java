/*
 * Robolectric test of password change, from the system settings list through
 * UserModifyPasswordActivity to the test server. It first checks that a too-short password and a
 * mismatched repeat are refused with toasts and leave the screen open. It then submits a valid
 * change and checks three things: the server now refuses the old password, the app holds a new
 * session, and the stored password is updated.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.PreferenceKeys;
import cn.garrenix.jtbang.viewmodel.LoginResultInfo;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ModifyPasswordTest extends ServerTestCase {

    @Test
    public void tooShortAndNotRepeatedAreRefused_thenTheServerTakesItAndTheAppLogsInAgain() throws Exception {
        String name = register("modpw");
        logIn(name);
        // Keeps the current session cookie value so that, after the change, the test can check
        // that a fresh login replaced it.
        String oldSession = JTBApplication.cookies.get(0).getValue();
        UserSystemSettingActivity settings = Robolectric.buildActivity(UserSystemSettingActivity.class).setup().get();
        ((ListView) settings.findViewById(R.id.activity_user_system_setting_list)).performItemClick(null, 0, 0);
        final UserModifyPasswordActivity modify = Robolectric.buildActivity(UserModifyPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText old = (EditText) modify.findViewById(R.id.activity_user_modify_password_old);
        EditText fresh = (EditText) modify.findViewById(R.id.activity_user_modify_password_new);
        EditText again = (EditText) modify.findViewById(R.id.activity_user_modify_password_new_again);

        // "abc" has three characters and must be refused with the too-short toast before any
        // request is sent.
        old.setText(PASSWORD);
        fresh.setText("abc");
        again.setText("abc");
        modify.findViewById(R.id.activity_user_modify_password_commit).performClick();
        assertEquals(modify.getString(R.string.pwd_too_short), ShadowToast.getTextOfLatestToast());
        // Long enough but different new values, so the refusal must come from the repeat check,
        // and the screen stays open.
        fresh.setText("newpass1");
        again.setText("newpass2");
        modify.findViewById(R.id.activity_user_modify_password_commit).performClick();
        assertEquals(modify.getString(R.string.new_pwd_equal), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        again.setText("newpass1");
        modify.findViewById(R.id.activity_user_modify_password_commit).performClick();
        // Polls until the activity finishes, which happens only after the server accepts the
        // change.
        waitUntil(modify::isFinishing);
        // A direct login with the old password must now fail with errno -1.
        assertEquals(-1, new Gson().fromJson(post("/account/ajax/login_process/",
                "user_name=" + name + "&password=" + PASSWORD, null), LoginResultInfo.class).getErrno());
        assertTrue(JTBApplication.loggedIn);
        // The session cookie differs from the one saved earlier, so the app logged in again after
        // the change and did not keep the old session.
        assertNotEquals(oldSession, JTBApplication.cookies.get(0).getValue());
        assertEquals("newpass1", JTBApplication.preferences.getString(PreferenceKeys.keyPassword, null));
    }
}
