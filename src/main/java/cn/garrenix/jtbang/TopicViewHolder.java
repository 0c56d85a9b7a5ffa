package cn.garrenix.jtbang;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The stub for the view and data.
 * 
 */
class TopicViewHolder {
	final TopicSelectAdapter adapter;
	TextView title;
	ImageView image;

	TopicViewHolder(TopicSelectAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
