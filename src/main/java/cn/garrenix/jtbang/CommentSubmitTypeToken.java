/*
 * A Gson TypeToken for RequestResultInfo that keeps the CommentSubmitClickListener passed to its
 * constructor.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class CommentSubmitTypeToken extends TypeToken<RequestResultInfo> {
    final CommentSubmitClickListener listener;

    CommentSubmitTypeToken(CommentSubmitClickListener listener)
    {
        this.listener = listener;
    }
}
