package cn.garrenix.jtbang.fragment;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabItemView tab;

    TabClickListener(TabItemView owner) {
        tab = owner;
    }

    @Override
    public void onClick(View v) {
        tab.fragment.viewPager.setCurrentItem(tab.item.getPageType());
    }
}
