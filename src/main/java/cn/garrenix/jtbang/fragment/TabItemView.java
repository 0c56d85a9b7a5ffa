package cn.garrenix.jtbang.fragment;

import android.widget.TextView;

/**
 * Binds a tab label to its page. Clicking the label goes through TabClickListener.
 */
class TabItemView {

    final QuestionFragment fragment;

    private TextView label;

    QuestionPageFragment item;

    public TabItemView(QuestionFragment fragment, TextView textView, QuestionPageFragment item) {
        this.fragment = fragment;
        label = null;
        this.item = null;
        label = textView;
        this.item = item;
        label.setOnClickListener(new TabClickListener(this));
    }

    public int getPosition() {
        // The tab position is the page type, so page types double as tab indexes.
        return item.getPageType();
    }

    public void setSelectedState(boolean state) {
        label.setSelected(state);
    }
}
