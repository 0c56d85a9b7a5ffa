/*
 * Tests the app's update check against the test server's version XML, which
 * QaServer.setLatestVersionCode switches between 1 (no update) and 2. On start, Home's check shows
 * a dialog only when a newer version is announced. After that dialog's negative button is pressed,
 * the next start stays quiet. The Settings screen's check shows the dialog even while Home's check
 * is muted, and its positive button starts ApkDownloadService. The download is checked down to the
 * saved file and the notification's percent text. Each test resets the code to 1 in finally, so
 * other tests see no update.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.PreferenceKeys;
import cn.garrenix.jtbang.service.ApkDownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qaserver.QaServer;

@RunWith(AppTestRunner.class)
public class UpdateTest extends ServerTestCase {

    /** Check for update from the settings screen; returns the dialog it shows once the version is read. */
    private static AlertDialog checkForUpdate(UserSystemSettingActivity settings) throws Exception {
        // Clears the recorded dialogs so the wait below cannot pick up one left by an earlier
        // check.
        ShadowAlertDialog.reset();
        // Position 2 of the settings list is the check-for-update item.
        shadowOf((ListView) settings.findViewById(R.id.activity_user_system_setting_list)).performItemClick(2);
        // ProgressDialog is a subclass of AlertDialog, so it is excluded to wait past any progress
        // dialog shown first.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.advanced_aviable), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Starts the app as the launcher does (splash, then Home) and waits until Home's silent check is done. */
    private static void startApp() throws Exception {
        Robolectric.buildActivity(HomeActivity.class, nextScreenAfterSplash()).setup();
        // An empty task queued on AsyncTask's default serial executor finishes only after every
        // task queued before it, so its end marks Home's check as done.
        AsyncTask<Void, Void, Void> after = new AsyncTask<Void, Void, Void>() {   // the same serial executor
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        }.execute();
        waitUntil(() -> after.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void aStartChecksSilentlyForANewerVersionAndLaterMutesItForADay() throws Exception {
        // Marks the first start as done, so the splash goes to Home and not to the guide.
        JTBApplication.preferences.edit().putBoolean(PreferenceKeys.keyIsFirstStart, false).commit();
        startApp();
        // With the default code of 1 the app is current, so no dialog appears.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        QaServer.setLatestVersionCode(2);
        try {
            startApp();
            // The count is cumulative and the first start showed none, so one means this start
            // showed exactly one.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.advanced_aviable), shadowOf(dialog).getMessage().toString());
            // The newer version is announced only by the dialog, with no toast.
            assertEquals(0, ShadowToast.shownToastCount());

            // Idling runs the negative button's click handling before the next start.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            startApp();
            // Still one dialog in total, so the third start showed none: the negative choice muted
            // the start-up check.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            QaServer.setLatestVersionCode(1);
        }
    }

    @Test
    public void newerVersionOffersUpdateLaterIsRememberedAndUpdateDownloadsTheApk() throws Exception {
        QaServer.setLatestVersionCode(2);
        // 以后再说 was just chosen, so Home's silent check stays quiet and only Settings' check shows dialogs
        JTBApplication.preferences.edit().putLong(PreferenceKeys.keyLastNoticeUpdateTime, System.currentTimeMillis()).commit();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(home).clickMenuItem(R.id.home_menu_setting);
            UserSystemSettingActivity settings = Robolectric.buildActivity(UserSystemSettingActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();

            // Taken before the click, to serve as a lower bound for the time the click stores.
            long before = System.currentTimeMillis();
            checkForUpdate(settings).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The negative choice writes the same key that was set by hand above to mute Home's
            // check.
            assertTrue(JTBApplication.preferences.getLong(PreferenceKeys.keyLastNoticeUpdateTime, 0) >= before);
            // Choosing later must not start the download service.
            assertEquals(null, shadowOf(settings).getNextStartedService());

            // The dialog shows again despite the time just written, so the Settings check ignores
            // the mute.
            checkForUpdate(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(settings).getNextStartedService();
            assertEquals(ApkDownloadService.class.getName(), start.getComponent().getClassName());
            // The server's XML carries only versionCode, so this URL is not taken from it.
            assertEquals(QaServer.APK_URL, start.getStringExtra("url"));

            // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
            Robolectric.buildService(ApkDownloadService.class, start).create().startCommand(0, 1);
            // The download runs in the background. The install intent is looked for on the
            // application's shadow, where the service's activity start is recorded.
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
            // 48 KiB with a PK prefix matches the bytes QaServer.makeApk produces, so the whole
            // served body was saved.
            assertEquals(48 * 1024, apk.length);
            assertEquals("PK", new String(apk, 0, 2, "ISO-8859-1"));

            NotificationManager nm = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
            // Inflates the notification's custom RemoteViews into a real view so that its percent
            // text can be read; 0 is the id the service's notification was posted under.
            View progress = shadowOf(nm).getNotification(0).contentView.apply(settings, null);
            assertEquals("100%", ((TextView) progress.findViewById(R.id.notification_download_percent)).getText().toString());
        } finally {
            QaServer.setLatestVersionCode(1);
        }
    }
}
