/*
 * Relays the question pager's callbacks to fragment.tabStrip with their arguments unchanged.
 * tabStrip must be set before the pager first fires, or any callback throws NullPointerException.
 * Page selection reaches the fragment only through the strip, since this listener calls nothing
 * else.
 */
package cn.garrenix.jtbang.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Forwards every pager event to tabStrip so the tab strip follows the pager.
 */
class QuestionPageChangeListener implements OnPageChangeListener {

    final QuestionFragment fragment;

    QuestionPageChangeListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.tabStrip.onScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabStrip.onPageSelected(position);
    }
}
