/*
 * A Gson type token whose getType() yields RequestResultInfo, used to parse the profile-save
 * reply.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class ProfileResultTypeToken extends TypeToken<RequestResultInfo> {
	final ProfileSubmitTask task;

	ProfileResultTypeToken(ProfileSubmitTask task) {
		super();
		this.task = task;
	}

}
