/*
 * Gson type token whose getType() returns List<CommentInfo>; the stored activity is not read by
 * the token.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.CommentInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken辅助类.提供评论列表的类型
 * 
 */
class CommentListToken extends TypeToken<List<CommentInfo>> {
	final CommentActivity activity;

	CommentListToken(CommentActivity activity) {
		super();
		this.activity = activity;
	}

}
