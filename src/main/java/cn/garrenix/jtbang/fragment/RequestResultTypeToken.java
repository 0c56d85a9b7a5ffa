/*
 * A Gson type token capturing RequestResultInfo for parsing a status reply; it keeps the fragment
 * it was made for.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class RequestResultTypeToken extends TypeToken<RequestResultInfo> {
	final QuestionPageFragment fragment;

	RequestResultTypeToken(QuestionPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
