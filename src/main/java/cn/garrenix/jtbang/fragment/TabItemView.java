/*
 * Pairs a tab label with its question page, and a click on the label goes to TabClickListener. The
 * tab index is the page's type, so page types must match tab positions.
 */
package cn.garrenix.jtbang.fragment;

import android.widget.TextView;

class TabItemView {

    final QuestionFragment fragment;

    private TextView label;

    QuestionPageFragment page;

    public TabItemView(QuestionFragment fragment, TextView label, QuestionPageFragment page) {
        this.fragment = fragment;
        this.label = label;
        this.page = page;
        label.setOnClickListener(new TabClickListener(this));
    }

    public int getPosition() {
        return page.getPageType();
    }

    public void setSelectedState(boolean state) {
        label.setSelected(state);
    }
}
