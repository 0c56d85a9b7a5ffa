/*
 * Yields, through Gson's TypeToken subclassing, the full runtime type List of
 * UserCenterPersonalLetterDialogItem used to parse a message dialog; the activity reference is
 * only stored.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterDialogItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 私信对话类型信息
 *
 */
class PersonalLetterDialogTypeToken extends TypeToken<List<UserCenterPersonalLetterDialogItem>> {
	/**
	 * 所属Activity
	 */
	final PersonalLetterDetailActivity activity;

	/**
	 * 构造PersonalLetterDialogTypeToken实例
	 * @param activity 所属Activity
	 */
	PersonalLetterDialogTypeToken(PersonalLetterDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
}
