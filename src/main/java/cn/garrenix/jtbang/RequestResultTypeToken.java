/*
 * Gson type token for RequestResultInfo, tied to the question detail activity, for replies that
 * carry an error number and error message.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class RequestResultTypeToken extends TypeToken<RequestResultInfo> {

    final QuestionDetailActivity activity;

    RequestResultTypeToken(final QuestionDetailActivity qDetailActivity) {
        super();
        this.activity = qDetailActivity;
    }
}
