package cn.garrenix.jtbang.base;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class RequestResultType extends TypeToken<RequestResultInfo> {
	/**
	 * The instance link for inner class.
	 */
	final AvatarUploadTask uploadTask;
	
	RequestResultType(AvatarUploadTask task) {
		uploadTask = task;
	}
}
