/*
 * Presents the activity's messages list as rows of a list view. It reads activity.messages afresh
 * on every call, so a caller only needs to store a new list there and call notifyDataSetChanged to
 * redraw it. Each row shows the sender name, time and message text of one item, and a recycled row
 * keeps its views while only those three texts are rewritten.
 */
package cn.garrenix.jtbang;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterDialogItem;

/**
 * 私信对话适配器
 */
class PersonalLetterDialogAdapter extends BaseAdapter {
	/**
	 * 所属Activity实例
	 */
	final PersonalLetterDetailActivity activity;
	
	/**
	 * 构造PersonalLetterDialogAdapter实例
	 * @param activity 所属Activity实例
	 */
	PersonalLetterDialogAdapter(PersonalLetterDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// While activity.messages is still null, the list reports zero rows.
		return activity.messages == null ? 0 : activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserCenterPersonalLetterDialogItem message = (UserCenterPersonalLetterDialogItem) getItem(position);
		if(convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_personal_letter_dialog, null);
		}
		((TextView) convertView.findViewById(R.id.item_personal_letter_dialog_sender)).setText(message.getUser_name());
		((TextView) convertView.findViewById(R.id.item_personal_letter_dialog_time)).setText(message.getAdd_time());
		((TextView) convertView.findViewById(R.id.item_personal_letter_dialog_message)).setText(message.getMessage());
		return convertView;
	}

}
