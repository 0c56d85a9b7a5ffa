package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

import com.google.gson.reflect.TypeToken;

class QuestionDetailInfoRefreshToken extends TypeToken<QuestionDetailInfo> {

    final QuestionDetailActivity activity;

    QuestionDetailInfoRefreshToken(final QuestionDetailActivity qDetailActivity) {
        super();
        this.activity = qDetailActivity;
    }
}
