/*
 * Yields, through Gson's TypeToken subclassing, the full runtime type List of
 * UserCenterPersonalLetterInfo used to parse the letter list; the activity reference is only
 * stored.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.UserCenterPersonalLetterInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 私信列表类型信息
 *
 */
class PersonalLetterRefreshTypeToken extends TypeToken<List<UserCenterPersonalLetterInfo>> {
	/**
	 * 所属Activity
	 */
	final UserPersonalLetterActivity activity;

	/**
	 * 构造PersonalLetterRefreshTypeToken实例
	 * @param activity 所属Activity
	 */
	PersonalLetterRefreshTypeToken(UserPersonalLetterActivity activity) {
		super();
		this.activity = activity;
	}
	
}
