/*
 * Caches the text view of a comment row; it is set as the row's tag so CommentAdapter can reuse
 * it.
 */
package cn.garrenix.jtbang;

import android.widget.TextView;

/**
 * CommentAdapter视图缓存
 */
class CommentViewHolder {
	/**
	 * 所属适配器
	 */
	final CommentAdapter adapter;
	TextView commentView;

	/**
	 * 构造CommentViewHolder实例
	 * @param adapter 所属适配器
	 */
	CommentViewHolder(CommentAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
