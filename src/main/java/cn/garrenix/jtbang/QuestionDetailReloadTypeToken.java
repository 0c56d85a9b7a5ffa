/*
 * Gives the reload task Gson's runtime type for QuestionDetailInfo through TypeToken subclassing;
 * the activity is only stored.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

import com.google.gson.reflect.TypeToken;

class QuestionDetailReloadTypeToken extends TypeToken<QuestionDetailInfo> {

    final QuestionDetailActivity activity;

    QuestionDetailReloadTypeToken(final QuestionDetailActivity qDetailActivity) {
        super();
        this.activity = qDetailActivity;
    }
}
