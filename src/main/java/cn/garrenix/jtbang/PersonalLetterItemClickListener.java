/*
 * Opens PersonalLetterDetailActivity for the tapped letter, passing the partner's user name and
 * the dialog id as extras.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterInfo;

class PersonalLetterItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 所属Activity实例
	 */
	final UserPersonalLetterActivity activity;
	
	/**
	 * 构造PersonalLetterItemClickListener实例
	 * @param activity 所在Activity实例
	 */
	PersonalLetterItemClickListener(UserPersonalLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表ListView有HeaderView
		// 对应此item在适配器中位置需要减一
		position -= 1;
		// With the header counted, list position 1 (the first letter) becomes adapter index 0.
		UserCenterPersonalLetterInfo personalLetter = (UserCenterPersonalLetterInfo) activity.adapter.getItem(position);
		Intent intent = new Intent(activity, PersonalLetterDetailActivity.class);
		// The partner name and dialog id go under the keys INTENT_PARTER and INTENT_DIALOG_ID.
		intent.putExtra("INTENT_PARTER", personalLetter.getUser_name());
		intent.putExtra("INTENT_DIALOG_ID", personalLetter.getId());
		activity.startActivity(intent);
	}

}
