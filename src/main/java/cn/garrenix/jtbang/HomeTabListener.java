/*
 * Callbacks that HomeNavigationListener fires when the user switches between the all and focus
 * tabs.
 */
package cn.garrenix.jtbang;

public interface HomeTabListener {
	
    public abstract void onShowAllTab();

    public abstract void onShowFocusTab();
}
