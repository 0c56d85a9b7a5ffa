/*
 * Builds the rows of the list preference dialog from the preference's entries, reusing a row's
 * TextView through its holder tag, and marks only the row at clickedIndex as selected.
 */
package cn.garrenix.jtbang.preference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.jtbang.R;

class ListPreferenceAdapter extends BaseAdapter {
	final JTBListPreference preference;

	ListPreferenceAdapter(JTBListPreference preference) {
		this.preference = preference;
	}

	@Override
	public int getCount() {
		return preference.getEntries().length;
	}

	@Override
	public Object getItem(int pos) {
		return preference.getEntries()[pos];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup vg) {
		final TextView tv;
		if (convertView == null) {
			convertView = preference.inflater.inflate(
					R.layout.jtb_preference_list_item, vg, false);
			tv = (TextView) convertView
					.findViewById(R.id.jtb_preference_list_item_text);
			convertView.setTag(new ListPreferenceViewHolder(this, tv));
		} else {
			tv = ((ListPreferenceViewHolder) convertView.getTag()).textView;
		}
		tv.setText(preference.getEntries()[pos]);
		// Selection is set or cleared on every bind because a recycled row may carry the state
		// from another position; the isSelected checks skip calls that would change nothing.
		if (pos == preference.clickedIndex){
			if (!tv.isSelected()){
				tv.setSelected(true);
			}
		}else{
			if (tv.isSelected()){
				tv.setSelected(false);
			}
		}
		
		return convertView;
	}
}
