/*
 * The click flips the view's selected state, mirrors it into the activity's selected array and
 * records index as clickedIndex. In mode 3 the change is sent at once through modifyFocusTopics.
 */
package cn.garrenix.jtbang;

import android.view.View;

/**
 * Toggles the selection of a topic item when it is clicked.
 * 
 */
class TopicItemClickListener implements View.OnClickListener {
	final TopicSelectAdapter adapter;
	private final int position;
	private final int index;

	TopicItemClickListener(TopicSelectAdapter adapter, int position, int index) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (v.isSelected()) {
			v.setSelected(false);
			adapter.activity.selected[position] = false;
		} else {
			v.setSelected(true);
			adapter.activity.selected[position] = true;
		}
		// clickedIndex lets TopicModifyCallback undo this toggle if the server rejects it. The
		// adapter passes the same value for position and index.
		adapter.activity.clickedIndex = index;
		if (this.adapter.activity.mode == 3) {
			adapter.activity.modifyFocusTopics();
		}
	}

}
