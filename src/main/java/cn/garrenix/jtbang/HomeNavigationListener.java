/*
 * Handles the action bar's list navigation on HomeActivity. Position 0 picks the all-questions
 * tab, and any other position picks the focus tab, which needs a login. The chosen tab is stored
 * in the static HomeActivity.currentTab and then announced to every registered HomeTabListener.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import cn.garrenix.jtbang.application.JTBApplication;

import java.util.Iterator;

class HomeNavigationListener implements ActionBar.OnNavigationListener {

    HomeNavigationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(int i, long l) {
        Iterator<HomeTabListener> iterator = activity.tabListeners.iterator();
        if (i == 0) {
            HomeActivity.currentTab = 0;
        } else {
            if (JTBApplication.loggedIn) {
                HomeActivity.currentTab = 1;
                if (JTBApplication.settings.focusTopics == null
                        || JTBApplication.settings.focusTopics.length() == 0) {
                    // The focus tab still opens when no topics are followed; the toast is only a
                    // notice.
                    activity.showToastMessage(R.string.no_attention_question);
                }
            } else {
                // Guests go to login with request code 4 and return early, so currentTab and the
                // listeners stay unchanged.
                activity.startActivityForResult(
                        new Intent(activity, LoginActivity.class), 4);
                return true;
            }
        }
        while (iterator.hasNext()) {
            HomeTabListener listener = iterator.next();
            // A position above 1 sets currentTab to 1 but notifies no listener.
            if (i == 0) {
                listener.onShowAllTab();
            } else if (i == 1) {
                listener.onShowFocusTab();
            }
        }

        return true;
    }

    final HomeActivity activity;
}
