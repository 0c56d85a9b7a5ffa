/*
 * Starts a support action mode for the long-pressed letter, giving it the letter's id.
 */
package cn.garrenix.jtbang;

import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterInfo;

class PersonalLetterItemLongClickListener implements AdapterView.OnItemLongClickListener {
	/**
	 * 所属Activity实例
	 */
	final UserPersonalLetterActivity activity;
	
	/**
	 * 构造PersonalLetterItemLongClickListener实例
	 * @param activity 所在Activity实例
	 */
	PersonalLetterItemLongClickListener(UserPersonalLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one for the header view and reads activity.letters directly rather than going
		// through the adapter.
		UserCenterPersonalLetterInfo personalLetter = activity.letters.get(position - 1);
		activity.startSupportActionMode(new PersonalLetterActionModeCallback(activity, personalLetter.getId()));
		// Returning true consumes the long press.
		return true;
	}

}
