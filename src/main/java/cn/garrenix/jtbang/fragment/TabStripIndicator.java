package cn.garrenix.jtbang.fragment;

import android.widget.LinearLayout;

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

    private boolean scrollLocked;

    TabStripIndicator(QuestionFragment fragment) {
        this.fragment = fragment;
        stripView = null;
        stripWidth = 0.0F;
        scrollState = 0;
        // Starts unlocked for recording, so the first scroll state change after creation is kept.
        scrollLocked = true;
    }

    // Records the state only for the first change after the pager became idle.
    private void lockScrollState(int state) {
        if (scrollLocked) {
            scrollLocked = false;
            scrollState = state;
        }
    }

    public void init() {
        stripView = (LinearLayout) fragment.rootView.findViewById(R.id.slid_strip);
        stripWidth = DisplayUtils.getScreenWidth(fragment.homeActivity);
        // Zero left padding puts the underline under the first tab.
        stripView.setPadding(0, stripView.getPaddingTop(), stripView.getPaddingRight(), stripView.getPaddingBottom());
        // The underline is a third of the screen wide, and -1 means MATCH_PARENT height. Example:
        // 1080 px gives a 360 px underline.
        fragment.rootView.findViewById(R.id.inner_strip).setLayoutParams(
                new LinearLayout.LayoutParams(Math.round(stripWidth / 3f), -1));
    }

    public void onPageSelected(int position) {
        fragment.selectTab(position);
        // Only a move that started by settling, not dragging, jumps straight to the selected tab.
        // Drags are tracked in onPageScrolled.
        if (scrollState == 0)
            stripView.setPadding(Math.round(stripWidth / 3f * fragment.currentTab), stripView.getPaddingTop(), stripView.getPaddingRight(), stripView.getPaddingBottom());
    }

    public void onPageScrolled(int position, float widthOffset, int offsetWidth) {
        // Example on a 1080 px screen: position 1 with 540 px offset gives 360 + 180 = 540 px
        // padding.
        if (scrollState == 1)
            stripView.setPadding(Math.round(stripWidth / 3f * position + offsetWidth / 3f),
                    stripView.getPaddingTop(), stripView.getPaddingRight(), stripView.getPaddingBottom());
    }

    /**
     * ViewPager states: 0 idle, 1 dragging, 2 settling. Idle re-arms recording, so each gesture
     * records its first state only.
     */
    public void onScrollStateChanged(int state) {
        switch (state) {
            case 0:
                scrollLocked = true;
                break;
            case 1:
                lockScrollState(1);
                break;
            case 2:
                lockScrollState(0);
                break;
        }
    }
}
