/*
 * Gives the refresh task Gson's runtime type for QuestionDetailInfo through TypeToken subclassing;
 * the activity is only stored.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

import com.google.gson.reflect.TypeToken;

class QuestionDetailRefreshTypeToken extends TypeToken<QuestionDetailInfo> {

    final QuestionDetailActivity activity;

    QuestionDetailRefreshTypeToken(final QuestionDetailActivity qDetailActivity) {
        super();
        this.activity = qDetailActivity;
    }
}
