package cn.garrenix.jtbang.base;

import cn.garrenix.jtbang.viewmodel.MyFocusTopic;

import com.google.gson.reflect.TypeToken;

class FocusTopicType extends TypeToken<MyFocusTopic> {
	/**
	 * The task that created this type token.
	 */
	final LoginTask loginTask;
	
	FocusTopicType(LoginTask loginTask) {
		this.loginTask = loginTask;
	}
}
