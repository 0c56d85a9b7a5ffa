/*
 * Gson type token whose getType() returns HashInfo; the stored activity is not read by the token.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.HashInfo;

import com.google.gson.reflect.TypeToken;

class TopicHashToken extends TypeToken<HashInfo> {
	final TopicSelectActivity activity;

	TopicHashToken(TopicSelectActivity activity) {
		super();
		this.activity = activity;
	}

}
