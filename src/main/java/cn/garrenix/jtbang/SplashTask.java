/*
 * Waits off the main thread for the number of milliseconds given as its first parameter. It then,
 * on the main thread, opens GuideActivity if the first-start preference is missing or true, and
 * HomeActivity otherwise, and finishes MainActivity. The result passed between the two steps is
 * always null.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.os.AsyncTask;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.PreferenceKeys;

final class SplashTask extends AsyncTask {

    SplashTask(MainActivity activity) {
        this.activity = activity;
    }

    protected String sleepInBackground(Integer[] params) {
        try {
            // Only params[0] is read. An empty array throws ArrayIndexOutOfBoundsException, which
            // the catch below swallows, so navigation still happens with no wait.
            Thread.sleep(params[0].intValue());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected void navigateNext(String s) {
        // The default is true, so a device with no stored value is treated as a first start.
        if (JTBApplication.preferences.getBoolean(
                PreferenceKeys.keyIsFirstStart, true)) {
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else
            activity.startActivity(new Intent(activity, HomeActivity.class));
        // Finishing MainActivity keeps the splash screen off the back stack.
        activity.finish();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sleepInBackground((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        navigateNext((String) result);
    }

    final MainActivity activity;
}
