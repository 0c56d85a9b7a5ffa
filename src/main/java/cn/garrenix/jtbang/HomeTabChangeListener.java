package cn.garrenix.jtbang;

import android.widget.TabHost;

class HomeTabChangeListener implements TabHost.OnTabChangeListener {

    HomeTabChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tag) {
        // The options menu is rebuilt on every tab change.
        activity.supportInvalidateOptionsMenu();
    }

    final HomeActivity activity;
}
