/*
 * Gson type token for QuestionDetailInfo, supplying the generic type a request needs to parse a
 * question detail reply.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

import com.google.gson.reflect.TypeToken;

class QuestionDetailInfoTypeToken extends TypeToken<QuestionDetailInfo> {

    final QuestionDetailActivity activity;

    QuestionDetailInfoTypeToken(final QuestionDetailActivity qDetailActivity) {
        super();
        this.activity = qDetailActivity;
    }
}
