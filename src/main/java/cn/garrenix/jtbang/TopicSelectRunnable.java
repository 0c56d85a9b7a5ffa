/*
 * Posted by TopicSelectAdapter to mark one row view selected on a later UI loop pass; it only sets
 * the flag to true and never clears it.
 */
package cn.garrenix.jtbang;

import android.view.View;

/**
 * Set the item to selected state
 * 
 */
class TopicSelectRunnable implements Runnable {
	final TopicSelectAdapter adapter;
	private final View view;

	TopicSelectRunnable(TopicSelectAdapter adapter, View itemView) {
		super();
		this.adapter = adapter;
		view = itemView;
	}

	@Override
	public void run() {
		view.setSelected(true);
	}

}
