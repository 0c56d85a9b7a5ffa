/*
 * Gives Gson the RequestResultInfo type to parse into, and holds the question detail activity.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class BestAnswerTypeToken extends TypeToken<RequestResultInfo> {

    final QuestionDetailActivity activity;

    BestAnswerTypeToken(final QuestionDetailActivity qDetailActivity) {
        // Gson's constructor reads this subclass's type argument, capturing RequestResultInfo.
        super();
        this.activity = qDetailActivity;
    }
}
