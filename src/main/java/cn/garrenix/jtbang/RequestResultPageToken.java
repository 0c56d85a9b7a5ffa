package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class RequestResultPageToken extends TypeToken<RequestResultInfo> {

    final QuestionDetailActivity activity;

    RequestResultPageToken(final QuestionDetailActivity qDetailActivity) {
        super();
        this.activity = qDetailActivity;
    }
}
