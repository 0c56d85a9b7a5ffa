/*
 * Drives the discover tab's first grid item through its two branches. When the package it launches
 * is not installed, a click shows an offer dialog, and the dialog's positive button starts
 * ApkDownloadService with a url extra. Once the package manager knows a launcher activity for that
 * package, the same click starts that activity instead. One HomeActivity and one grid serve both
 * phases, so the second phase can check that no new dialog appeared.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.GridView;

import cn.garrenix.jtbang.service.ApkDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(AppTestRunner.class)
public class DiscoverTest extends ServerTestCase {

    @Test
    public void cxwyOffersItsDownloadWhenMissingAndStartsWhenInstalled() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With activity checking on, starting an intent that no known activity resolves fails, so
        // the launch in the second phase must match the activity registered below.
        app.checkActivities(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("discover");
        // The tab switch commits its fragment on the main looper; idling runs that commit so
        // findFragmentByTag returns the discover fragment with a view.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) home.getSupportFragmentManager().findFragmentByTag("discover").getView()
                .findViewById(R.id.fragment_discover_gridview);

        shadowOf(grid).performItemClick(0);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.no_find_cxwy), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the button click posted to the main looper before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = app.getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://downloads.example/app.apk", download.getStringExtra("url"));

        ComponentName cxwy = new ComponentName("cn.garrenix.chexingwuyou", "cn.garrenix.chexingwuyou.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity alone is not enough: the MAIN/LAUNCHER filter added next gives the package
        // an entry point the package manager can resolve as its launcher.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cxwy);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cxwy, launcher);
        shadowOf(grid).performItemClick(0);
        assertEquals(cxwy, shadowOf(home).getNextStartedActivity().getComponent());
        // The latest dialog is still the first offer, so the click on an installed package opened
        // no new dialog.
        assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
    }
}
