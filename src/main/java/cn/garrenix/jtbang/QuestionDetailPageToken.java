package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

import com.google.gson.reflect.TypeToken;

class QuestionDetailPageToken extends TypeToken<QuestionDetailInfo> {

    final QuestionDetailActivity activity;

    QuestionDetailPageToken(final QuestionDetailActivity qDetailActivity) {
        super();
        this.activity = qDetailActivity;
    }
}
