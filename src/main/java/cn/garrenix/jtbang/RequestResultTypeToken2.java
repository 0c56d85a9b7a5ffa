package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for parsing a response into RequestResultInfo.
 */
class RequestResultTypeToken2 extends TypeToken<RequestResultInfo> {
    final CommentSubmitClickListener listener;

    RequestResultTypeToken2(CommentSubmitClickListener commentsubmitclicklistener)
    {
        this.listener = commentsubmitclicklistener;
    }
}
