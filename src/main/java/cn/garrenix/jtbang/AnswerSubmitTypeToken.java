/*
 * Gson type token for RequestResultInfo, which AnswerSubmitCallback passes to the save-answer
 * request so the request can parse its reply.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class AnswerSubmitTypeToken extends TypeToken<RequestResultInfo> {
    final AnswerSubmitCallback owner;

    AnswerSubmitTypeToken(final AnswerSubmitCallback owner) {
        super();
        this.owner = owner;
    }
}
