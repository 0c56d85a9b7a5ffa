/*
 * A Gson type token for List<QuestionListQuestionInfo>, a generic type that a class literal cannot
 * express because of erasure; getType() keeps the element type for parsing a page of questions.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class QuestionListPageTypeToken extends TypeToken<List<QuestionListQuestionInfo>> {
	final QuestionPageFragment fragment;

	QuestionListPageTypeToken(QuestionPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
