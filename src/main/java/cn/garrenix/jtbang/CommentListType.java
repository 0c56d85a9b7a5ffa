/*
 * Gson type token for a list of CommentInfo; subclassing keeps the element type readable at
 * runtime.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.CommentInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListType extends TypeToken<List<CommentInfo>> {
    CommentListType(CommentActivity activity){
        this.activity = activity;
    }
    final CommentActivity activity;

}
