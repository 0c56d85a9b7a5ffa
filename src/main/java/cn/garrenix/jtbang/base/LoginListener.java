/*
 * Callback told whenever the application's login state may have changed.
 */
package cn.garrenix.jtbang.base;

public interface LoginListener {
	void onStateChanged();
}
