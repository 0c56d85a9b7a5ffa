/*
 * Hosts three question pages in a ViewPager, with three tab labels above it. Each page is a
 * QuestionPageFragment built with page type 0, 1 or 2, which TabClickListener also uses as its
 * pager position. Each TabItemView links a label to its page, and TabManager marks the selected
 * tab. onCreateView inflates rootView before initPages, which looks up its views there.
 */
package cn.garrenix.jtbang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garrenix.jtbang.HomeActivity;
import cn.garrenix.jtbang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题界面
 */
public class QuestionFragment extends Fragment {
    HomeActivity homeActivity = null;
    TabStripIndicator tabStrip = new TabStripIndicator(this);
    ViewPager viewPager = null;
    private TabManager tabManager = new TabManager(this);
    View rootView = null;
    int currentTab = 0;

    private void initPages() {
        viewPager = (ViewPager) rootView.findViewById(R.id.question_list);
        List<Fragment> pages = new ArrayList<>();
        QuestionPageFragment newestPage = new QuestionPageFragment(0);
        QuestionPageFragment resolvedPage = new QuestionPageFragment(1);
        QuestionPageFragment unresolvedPage = new QuestionPageFragment(2);
        pages.add(newestPage);
        pages.add(resolvedPage);
        pages.add(unresolvedPage);
        // The child fragment manager makes the pages nested fragments owned by this one.
        QuestionPagerAdapter pagerAdapter = new QuestionPagerAdapter(this, getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new QuestionPageChangeListener(this));
        tabManager.addTab(new TabItemView(this, (TextView) rootView.findViewById(R.id.follow_recommendation), newestPage));
        tabManager.addTab(new TabItemView(this, (TextView) rootView.findViewById(R.id.resolved), resolvedPage));
        tabManager.addTab(new TabItemView(this, (TextView) rootView.findViewById(R.id.to_be_answered), unresolvedPage));
        // Starts with tab 0 marked, matching the pager's starting position.
        this.selectTab(0);
    }

    /**
     * Stores the index, then sets every tab's selected state through TabManager.
     */
    final void selectTab(int index) {
        currentTab = index;
        tabManager.selectTab(currentTab);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.homeActivity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question, container, false);
        tabStrip.init();
        initPages();
        return rootView;
    }

}
