/*
 * Serves GuideActivity.pages to a ViewPager, where each page object is the View itself.
 * instantiateItem adds the view at that index to the container and returns it, isViewFromObject
 * compares by identity, and destroyItem removes the same view by index.
 */
package cn.garrenix.jtbang;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView(this.activity.pages.get(i));
    }

    @Override
    public int getCount() {

        return this.activity.pages.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // The PagerAdapter default is POSITION_UNCHANGED, so later edits to the pages list do not
        // move pages that already exist.
        return super.getItemPosition(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        ((ViewPager) container).addView(this.activity.pages.get(i));
        return this.activity.pages.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    final GuideActivity activity;
}
