package cn.garrenix.jtbang.fragment;

import android.widget.LinearLayout;
import android.support.v4.view.ViewPager;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.net.DisplayUtils;

/**
 * Moves the tab underline by changing the strip's left padding, one third of the screen width per
 * tab.
 */
class TabStripIndicator {

    final QuestionFragment fragment;

    private LinearLayout stripView;

    private float stripWidth;

    public int scrollState;

    private boolean recordNextState;

    TabStripIndicator(QuestionFragment fragment) {
        this.fragment = fragment;
        stripView = null;
        stripWidth = 0.0F;
        scrollState = 0;
        // Starts armed, so the first scroll state change after creation is kept.
        recordNextState = true;
    }

    // Records the state only for the first change after the pager became idle.
    private void recordScrollState(int state) {
        if (recordNextState) {
            recordNextState = false;
            scrollState = state;
        }
    }

    public void init() {
        stripView = (LinearLayout) fragment.rootView.findViewById(R.id.slid_strip);
        stripWidth = DisplayUtils.getScreenWidth(fragment.homeActivity);
        // Zero left padding puts the underline under the first tab.
        stripView.setPadding(0, stripView.getPaddingTop(), stripView.getPaddingRight(), stripView.getPaddingBottom());
        // The underline is a third of the screen wide and as high as the strip. Example: 1080 px
        // gives a 360 px underline.
        fragment.rootView.findViewById(R.id.inner_strip).setLayoutParams(
                new LinearLayout.LayoutParams(Math.round(stripWidth / 3f), LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void onPageSelected(int position) {
        fragment.selectTab(position);
        // Only a move that started by settling, not dragging, jumps straight to the selected tab.
        // Drags are tracked in onPageScrolled.
        if (scrollState == 0)
            stripView.setPadding(Math.round(stripWidth / 3f * fragment.currentTab), stripView.getPaddingTop(), stripView.getPaddingRight(), stripView.getPaddingBottom());
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example on a 1080 px screen: position 1 with 540 px offset gives 360 + 180 = 540 px
        // padding.
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING)
            stripView.setPadding(Math.round(stripWidth / 3f * position + positionOffsetPixels / 3f),
                    stripView.getPaddingTop(), stripView.getPaddingRight(), stripView.getPaddingBottom());
    }

    /**
     * Idle re-arms recording, so each gesture records its first state only; a gesture that starts
     * by settling is recorded as 0.
     */
    public void onScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                recordNextState = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                recordScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                recordScrollState(0);
                break;
        }
    }
}
