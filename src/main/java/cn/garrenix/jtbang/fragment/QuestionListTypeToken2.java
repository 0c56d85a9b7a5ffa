package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class QuestionListTypeToken2 extends TypeToken<List<QuestionListQuestionInfo>> {
	final QuestionPageFragment fragment;

	QuestionListTypeToken2(QuestionPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
