package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.UserInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 关注人列表类型信息
 *
 */
class FocusPeopleListTypeToken extends TypeToken<List<UserInfo>> {
	/**
	 * 所属Activity
	 */
	final UserMyFocusPeopleActivity activity;

	/**
	 * 构造FocusPeopleListTypeToken实例
	 * @param activity 所属Activity
	 */
	FocusPeopleListTypeToken(UserMyFocusPeopleActivity activity) {
		super();
		this.activity = activity;
	}
	
}
