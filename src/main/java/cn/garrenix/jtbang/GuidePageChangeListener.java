/*
 * Keeps the guide screen's dot indicators in step with the ViewPager. On each page selection, the
 * indicator whose index equals the selected page gets the selected drawable and every other
 * indicator gets the normal one.
 */
package cn.garrenix.jtbang;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        // Every dot is reset on each call, so a jump across several pages still leaves one
        // selected. If there are more pages than indicators, an extra page selects no dot.
        for (int j = 0; j < activity.indicators.length; j++) {
            if (i == j) {
                activity.indicators[j]
                        .setBackgroundResource(R.drawable.indicator_oval_selected);
            } else {
                activity.indicators[j]
                        .setBackgroundResource(R.drawable.indicator_oval_normal);
            }
        }
    }

    final GuideActivity activity;
}
