package cn.garrenix.jtbang;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the title and image views of one topic cell.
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
