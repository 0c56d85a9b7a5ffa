/*
 * Tag object for a dialog row that holds its TextView, so a recycled row skips findViewById; it
 * also keeps the adapter that built it.
 */
package cn.garrenix.jtbang.preference;

import android.widget.TextView;

class IconPreferenceViewHolder {
	final IconPreferenceAdapter  adapter;
	public TextView textView;

	public IconPreferenceViewHolder(IconPreferenceAdapter listPreferenceAdapter, TextView textView) {
		this.adapter = listPreferenceAdapter;
		this.textView = textView;
	}
	
}
