/*
 * Supplies the rows of the icon preference's choice dialog. It reads the entries, text size,
 * colors and chosen index from the shared JTBIconPreference on every call, so each row reflects
 * the preference's state at the moment it is drawn.
 */
package cn.garrenix.jtbang.preference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.jtbang.R;

class IconPreferenceAdapter extends BaseAdapter {
	final JTBIconPreference preference;

	IconPreferenceAdapter(JTBIconPreference preference) {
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
		// A recycled row keeps its TextView in the holder stored as its tag, so only a fresh row
		// is inflated and searched.
		if (convertView == null) {
			convertView = preference.inflater.inflate(
					R.layout.jtb_preference_list_item, vg, false);
			tv = (TextView) convertView
					.findViewById(R.id.jtb_preference_list_item_text);
			convertView.setTag(new IconPreferenceViewHolder(this, tv));
		} else {
			tv = ((IconPreferenceViewHolder) convertView.getTag()).textView;
		}
		tv.setText(preference.getEntries()[pos]);
		tv.setTextSize(preference.textSize);
		// Both branches set a color because a recycled row still carries the color from the
		// position it showed before.
		if (pos == preference.clickedIndex){
			tv.setTextColor(preference.selectedColor);
		}else{
			tv.setTextColor(preference.normalColor);
		}
		
		return convertView;
	}
}
