/*
 * Subclass through which Gson gets the List<QuestionListQuestionInfo> type; the fragment it holds
 * is not read here.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class QuestionRefreshTypeToken extends TypeToken<List<QuestionListQuestionInfo>> {
	final QuestionPageFragment fragment;

	QuestionRefreshTypeToken(QuestionPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
