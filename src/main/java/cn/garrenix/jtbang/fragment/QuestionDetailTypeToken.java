/*
 * A Gson type token that captures QuestionDetailInfo, so a reply can be parsed into that class; it
 * also keeps the fragment it was built for.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

import com.google.gson.reflect.TypeToken;

class QuestionDetailTypeToken extends TypeToken<QuestionDetailInfo> {
	final QuestionPageFragment fragment;

	QuestionDetailTypeToken(QuestionPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
