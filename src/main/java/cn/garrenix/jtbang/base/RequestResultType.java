package cn.garrenix.jtbang.base;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class RequestResultType extends TypeToken<RequestResultInfo> {
	/**
	 * The task that created this type token.
	 */
	final AvatarUploadTask uploadTask;
	
	RequestResultType(AvatarUploadTask task) {
		uploadTask = task;
	}
}
