/*
 * Serves a fixed list of question page fragments to a ViewPager, one per position, and the list
 * size gives the count. getItem returns the existing instances rather than creating new ones.
 * destroyItem does nothing, so pages that scroll away stay attached with their views.
 */
package cn.garrenix.jtbang.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

class QuestionPagerAdapter extends FragmentPagerAdapter {

    final QuestionFragment fragment;

    private List<QuestionPageFragment> pages;

    public QuestionPagerAdapter(QuestionFragment fragment, FragmentManager fragmentManager,
                                List pages) {
        super(fragmentManager);
        this.fragment = fragment;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive so that their state is not lost.
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
