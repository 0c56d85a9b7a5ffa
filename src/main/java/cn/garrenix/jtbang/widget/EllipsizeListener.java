/*
 * Callback told when a text view switches between truncated and full text.
 */
package cn.garrenix.jtbang.widget;

public interface EllipsizeListener {
	void onEllipsizeChanged(boolean ellipsized);
}
