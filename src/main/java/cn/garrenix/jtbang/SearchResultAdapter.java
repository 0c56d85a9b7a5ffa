/*
 * List adapter that shows the name of each search result from the activity's searchResults list,
 * reusing recycled rows when the list view supplies them.
 */
package cn.garrenix.jtbang;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

@SuppressLint("InflateParams")
class SearchResultAdapter extends BaseAdapter {
	final SearchActivity activity;

	SearchResultAdapter(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any search has
		// returned.
		return this.activity.searchResults == null ? 0 : this.activity.searchResults.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.searchResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent is what the InflateParams suppression on the class
			// covers; the row root's layout params are not applied.
			convertView = this.activity.inflater.inflate(R.layout.item_search, null);
		}
		TextView name = (TextView) convertView
				.findViewById(R.id.item_search_item);
		// findViewById runs on every bind, since no view holder is cached for these rows.
		name.setText(this.activity.searchResults.get(position).getName());
		return convertView;
	}

}
