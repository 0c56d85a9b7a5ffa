/*
 * Gson type token whose getType() returns RequestResultInfo; the stored UsernameCheckCallback is
 * not read by the token.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class RequestResultToken extends TypeToken<RequestResultInfo> {
	final UsernameCheckCallback callback;

	RequestResultToken(UsernameCheckCallback callback) {
		super();
		this.callback = callback;
	}

}
