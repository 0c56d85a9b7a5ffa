/*
 * Lists private letter threads from activity.letters, showing the caller, the update time and the
 * last message. Each row's views are cached in a PersonalLetterViewHolder set as its tag.
 * Positions here start at 0 with no header offset, and the click listeners subtract one before
 * calling in.
 */
package cn.garrenix.jtbang;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterInfo;

/**
 * 我的私信适配器
 */
class PersonalLetterAdapter extends BaseAdapter {
	/**
	 * 所属Activity实例
	 */
	final UserPersonalLetterActivity activity;
	
	/**
	 * 构造PersonalLetterAdapter实例
	 * @param activity 所属Activity实例
	 */
	PersonalLetterAdapter(UserPersonalLetterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null list shows no rows.
		return activity.letters == null ? 0 : activity.letters.size();
	}

	@Override
	public Object getItem(int position) {
		// The position indexes activity.letters directly.
		return activity.letters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalLetterViewHolder holder;
		UserCenterPersonalLetterInfo letter = (UserCenterPersonalLetterInfo) getItem(position);
		if(convertView != null) {
			// A recycled row is taken to carry the holder set when it was first inflated.
			holder = (PersonalLetterViewHolder) convertView.getTag();
		}
		else {
			holder = new PersonalLetterViewHolder(this);
			// The layout is inflated with a null parent, which is why InflateParams is suppressed.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_mine_personal_letter, null);
			holder.callerView = (TextView) convertView.findViewById(R.id.item_mine_personal_letter_caller);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_mine_personal_letter_time);
			holder.lastMessageView = (TextView) convertView.findViewById(R.id.item_mine_personal_letter_last_message);
			convertView.setTag(holder);
		}
		// All three fields are set on every bind so a recycled row keeps no text from its previous
		// letter.
		holder.callerView.setText(letter.getUser_name());
		holder.timeView.setText(letter.getUpdate_time());
		holder.lastMessageView.setText(letter.getLast_message());
		return convertView;
	}

}
