package cn.garrenix.jtbang;

import android.widget.TabHost;

class HomeTabChangeListener implements TabHost.OnTabChangeListener {

    HomeTabChangeListener(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void onTabChanged(String tag) {
        // The options menu is rebuilt on every tab change; the tag checks below take no action.
        activity.supportInvalidateOptionsMenu();
        if (tag.equals("question")) {
        } else if (tag.equals("message")) {
        } else if (tag.equals("discover")) {
        } else if (tag.equals("mine")) {
        }
    }

    final HomeActivity activity;
}
