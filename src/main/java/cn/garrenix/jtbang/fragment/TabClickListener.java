/*
 * Moves the host pager to the clicked tab's page, using the page's type as its pager position.
 */
package cn.garrenix.jtbang.fragment;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabItemView tab;

    TabClickListener(TabItemView tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.fragment.viewPager.setCurrentItem(tab.page.getPageType());
    }
}
