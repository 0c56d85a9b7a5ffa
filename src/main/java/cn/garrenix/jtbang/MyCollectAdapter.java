/*
 * Backs the collection list with the activity's items list, reading activity.items afresh on every
 * call rather than holding its own copy, so the callbacks that replace or extend that list must
 * call notifyDataSetChanged afterwards. Each row is inflated once and its four text views are
 * cached in a MyCollectViewHolder stored as the view's tag, which lets recycled rows be refilled
 * directly.
 */
package cn.garrenix.jtbang;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;

/**
 * 我的收藏适配器
 */
class MyCollectAdapter extends BaseAdapter {
	/**
	 * 适配器所在的Activity实例
	 */
	final UserMyCollectActivity activity;
	/**
	 * Inflater
	 */
	LayoutInflater inflater;
	
	/**
	 * 构造我的收藏适配器
	 * @param activity 适配器所在的Activity实例
	 */
	MyCollectAdapter(UserMyCollectActivity activity) {
		super();
		this.activity = activity;
		// The inflater is taken once from the activity and reused for every new row.
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be shown before the first load; getItem
		// and getView have no such guard and run only when the count is above zero.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCollectViewHolder holder;
		final UserCenterMyAsk ask = activity.items.get(position);
		// Recycled rows skip inflation and view lookups and get their holder back from the tag set
		// below.
		if(convertView == null) {
			holder = new MyCollectViewHolder(this);
			convertView = inflater.inflate(R.layout.item_mine_ask, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_mine_ask_question_timeago);
			holder.answerCountView = (TextView) convertView.findViewById(R.id.item_mine_ask_question_answer_count);
			holder.statusView = (TextView) convertView.findViewById(R.id.item_mine_ask_question_status);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_mine_ask_question_title);
			convertView.setTag(holder);
		}
		else {
			holder = (MyCollectViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(ask.getQuestion_info().getQuestion_content());
		// A best-answer value above zero marks the question as resolved, e.g. 0 gives the red
		// to-be-resolved label; both branches set text and colour because a recycled row keeps the
		// previous row's colour.
		if(ask.getQuestion_info().getBest_answer() > 0) {
			holder.statusView.setText(R.string.has_resolved);
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.holo_green));
		}
		else {
			holder.statusView.setText(R.string.tobe_resolved);
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.custom_red));
		}
		holder.answerCountView.setText(String.valueOf(ask.getQuestion_info().getAnswer_count()));
		holder.timeView.setText(ask.getQuestion_info().getAdd_time());
		return convertView;
	}

}
