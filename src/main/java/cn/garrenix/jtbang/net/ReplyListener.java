/*
 * Callback fired when a comment's reply link is tapped, receiving that comment.
 */
package cn.garrenix.jtbang.net;

import cn.garrenix.jtbang.viewmodel.CommentInfo;

public interface ReplyListener {
	public void onReplyClick(CommentInfo comment);
}
