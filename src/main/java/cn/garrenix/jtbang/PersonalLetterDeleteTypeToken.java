/*
 * A Gson TypeToken for PersonalLetterDeleteRes, used to describe the delete response type.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.PersonalLetterDeleteRes;

import com.google.gson.reflect.TypeToken;

/**
 * 删除私信结果类型信息
 *
 */
class PersonalLetterDeleteTypeToken extends TypeToken<PersonalLetterDeleteRes> {
	/**
	 * 所在Activity
	 */
	final UserPersonalLetterActivity activity;

	/**
	 * 构造PersonalLetterDeleteTypeToken实例
	 * @param activity 所在Activity
	 */
	PersonalLetterDeleteTypeToken(UserPersonalLetterActivity activity) {
		super();
		this.activity = activity;
	}
	
}
