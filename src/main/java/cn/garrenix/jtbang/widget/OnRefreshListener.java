/*
 * Called when the user taps an IndicatorLayout panel to reload; the tapped view is passed in.
 */
package cn.garrenix.jtbang.widget;

import android.view.View;

public interface OnRefreshListener {
	public void onRefresh(View v);
}
