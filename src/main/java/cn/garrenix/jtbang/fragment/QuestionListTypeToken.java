/*
 * A Gson TypeToken subclass that captures the generic type List<QuestionListQuestionInfo>, so a
 * JSON response can be parsed into it.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class QuestionListTypeToken extends TypeToken<List<QuestionListQuestionInfo>> {
    final QuestionPageFragment owner;

    QuestionListTypeToken(QuestionPageFragment owner) {
        this.owner = owner;
    }
}
