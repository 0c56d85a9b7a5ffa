/*
 * Holds the question screen's tab views. selectTab marks each tab whose position equals the index
 * as selected and clears the selected state on every other tab.
 */
package cn.garrenix.jtbang.fragment;

import java.util.ArrayList;
import java.util.List;

class TabManager {
    final QuestionFragment owner;
    List<TabItemView> tabs;

    TabManager(QuestionFragment owner) {
        this.owner = owner;
        this.tabs = new ArrayList<>();
    }

    public void selectTab(int index) {
        for (TabItemView tab : tabs) {
            if (tab.getPosition() == index)
                tab.setSelectedState(true);
            else
                tab.setSelectedState(false);
        }
    }

    public void addTab(TabItemView tab) {
        // Adding a tab already in the list, as judged by equals, keeps a single entry.
        if (!tabs.contains(tab))
            tabs.add(tab);
    }

}
