/*
 * Adapter that shows the activity's topics as title and icon rows, caching views in
 * TopicViewHolder. It attaches a TopicItemClickListener to the first ten positions and marks rows
 * whose selected flag is set.
 */
package cn.garrenix.jtbang;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class TopicSelectAdapter extends BaseAdapter {
	final TopicSelectActivity activity;

	TopicSelectAdapter(TopicSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null topics list gives zero rows; selected must be at least as long as topics, because
		// getView indexes it by position.
		return activity.topics == null ? 0 : activity.topics.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder viewHolder;
		// if convertView is null build a new convertView in depend on the layout
		if (convertView == null) {
			// Views are looked up once per new row and kept in the holder set as its tag, so
			// recycled rows skip findViewById.
			convertView = activity.inflater.inflate(R.layout.item_topic_select, null);
			viewHolder = new TopicViewHolder(this);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_topic_select_title);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.item_topic_select_bmp);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TopicViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(activity.topics.get(position).first);
		viewHolder.image.setImageResource(activity.topics.get(position).second);
		// Only positions 0 to 9 get a click listener, so rows from 10 on cannot be toggled;
		// position is passed as both position and index.
		if (position < 10) {
			convertView.setOnClickListener(new TopicItemClickListener(this, position, position));
		}
		// Set the item to selected state
		if (activity.selected[position]) {
			// Selection is applied through post, so it runs on a later pass of the UI thread's
			// message loop after this row is returned.
			convertView.post(new TopicSelectRunnable(this, convertView));
		}
		return convertView;
	}

}
