/*
 * Tag object for a dialog row that keeps its TextView, so a recycled row needs no findViewById; it
 * also holds the adapter that built it.
 */
package cn.garrenix.jtbang.preference;

import android.widget.TextView;

class ListPreferenceViewHolder {
	final ListPreferenceAdapter  adapter;
	public TextView textView;

	public ListPreferenceViewHolder(ListPreferenceAdapter listPreferenceAdapter, TextView textView) {
		this.adapter = listPreferenceAdapter;
		this.textView = textView;
	}
	
}
