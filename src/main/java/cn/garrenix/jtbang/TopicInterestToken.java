/*
 * Gson type token whose getType() returns TopicInterestResult; the stored activity is not read by
 * the token.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.TopicInterestResult;

import com.google.gson.reflect.TypeToken;

class TopicInterestToken extends TypeToken<TopicInterestResult> {
	final TopicSelectActivity activity;

	TopicInterestToken(TopicSelectActivity activity) {
		super();
		this.activity = activity;
	}

}
