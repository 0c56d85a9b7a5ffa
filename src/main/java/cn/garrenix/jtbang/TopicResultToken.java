/*
 * Gson type token whose getType() returns RequestResultInfo; the stored activity is not read by
 * the token.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class TopicResultToken extends TypeToken<RequestResultInfo> {
	final TopicSelectActivity activity;

	TopicResultToken(TopicSelectActivity activity) {
		super();
		this.activity = activity;
	}

}
