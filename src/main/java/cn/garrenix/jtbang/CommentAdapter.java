/*
 * Shows the answer and its comments as one list. Row 0 is the answer from the activity, and each
 * later row is one entry of activity.comments shifted down by one. Comment rows are rendered from
 * HTML built by buildCommentHtml. A per-row ReplyTagHandler handles the custom jtb_reply tag and
 * reports to the activity as its listener. The adapter keeps no data of its own and reads answer,
 * comments and inflater from the activity on every call.
 */
package cn.garrenix.jtbang;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.jtbang.base.BitmapLoadTask;
import cn.garrenix.jtbang.net.ReplyTagHandler;
import cn.garrenix.jtbang.viewmodel.CommentInfo;
import cn.garrenix.jtbang.widget.TextViewWithImage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论适配器
 */
class CommentAdapter extends BaseAdapter {

	/**
	 * Owning activity: the source of the answer, the comment list and the inflater, and the
	 * listener for reply tag events.
	 */
	final CommentActivity activity;
	/**
	 * 构造评论界面HTML
	 * @param comment 评论实例
	 * @return 评论HTML文本
	 */
	private String buildCommentHtml(CommentInfo comment) {
		// Stays empty unless the message has the reply form, and the separator below depends on
		// that.
		String replyUserName = "";
		String reply = comment.getMessage();
		
		StringBuilder builder = new StringBuilder();
		// Splits a reply of the form "<a ...>@name</a>:text". Group 1 is the "@name" text and
		// group 2 the rest; for example "<a x>@li</a>:ok" gives "@li" and "ok".
		Pattern replyPattern = Pattern.compile("<a.*>(@.*)</a>:(.*)");
		Matcher replyMatcher = replyPattern.matcher(comment.getMessage());
		// Only a message that matches the whole pattern is split; find() is then needed so the
		// matcher's groups are filled.
		if(comment.getMessage().matches("<a.*>(@.*)</a>:(.*)")) {
			if(replyMatcher.find()) {
				replyUserName = replyMatcher.group(1);
				reply = replyMatcher.group(2);
			}
		}
		// The separator is added only when a reply target was found, so a plain message renders as
		// "user: message time".
		String separator = replyUserName == null || replyUserName.length() == 0 ? "" : ":&nbsp;";
		// The user name and time are HTML-escaped, while the reply name and reply text are
		// inserted as they are and reach Html.fromHtml with any markup they carry.
		return builder.append("<font color=\"#00be3a\">")
			.append(htmlEncode(comment.getUser_name())).append(":&nbsp;</font>")
			.append("<font color=\"#272727\"><jtb_reply>").append(replyUserName).append(separator).append(reply).append("</jtb_reply>&nbsp;</font>")
			.append("<font color=\"#a1a1a1\">").append(htmlEncode(comment.getTime())).append(" </font>")
			.toString();
	}

	/**
	 * Returns null for null input instead of passing it to TextUtils.htmlEncode.
	 */
	private static String htmlEncode(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	
	/**
	 * 构造评论适配器
	 * @param activity 评论Activity实例
	 */
	CommentAdapter(CommentActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Adds one for the answer row, so a null comment list still gives a count of 1.
		return activity.comments == null ? 1 : activity.comments.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the answer; position 3, for example, returns comments.get(2).
		return position == 0 ? activity.answer : activity.comments.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The answer row is inflated fresh on every call and never tagged, which is how the check
		// below tells it apart from a reusable comment row.
		if(position == 0) {
			// 第一行为主评论的样式
			convertView = activity.inflater.inflate(R.layout.item_comment_major, null);
			
			TextView nameView = (TextView) convertView.findViewById(R.id.item_comment_major_user_name);
			nameView.setText(activity.answer.getUser_name());
			TextView timeAgoView = (TextView) convertView.findViewById(R.id.item_comment_major_timeago);
			timeAgoView.setText(activity.answer.getAdd_time());
			TextViewWithImage contentView = (TextViewWithImage) convertView.findViewById(R.id.item_comment_major_content);
			contentView.setText(activity.answer.getAnswer_content());
			
			ImageView iconView = (ImageView) convertView.findViewById(R.id.item_comment_major_head_pic);
			BitmapLoadTask task = new BitmapLoadTask(iconView, activity);
			// The avatar file name from the answer is appended to the upload path and loaded into
			// iconView by a BitmapLoadTask.
			task.execute("http://www.trafficqa.example/uploads/avatar/" + activity.answer.getAvatar());
		}
		else {
			// 后续行为评论的样式
			CommentViewHolder holder;
			final CommentInfo comment = (CommentInfo) getItem(position);
			// Inflates anew when there is no view or when the recycled view has no holder tag, as
			// is the case for the answer row.
			if(convertView == null || (convertView != null && convertView.getTag() == null)) {
				convertView = activity.inflater.inflate(R.layout.item_comment_minor, null);
				holder = new CommentViewHolder(this);
				holder.commentView = (TextView) convertView.findViewById(R.id.item_comment_comment);
				convertView.setTag(holder);
			}
			else {
				holder = (CommentViewHolder) convertView.getTag();
			}
			
			// A new handler is made per bind and tied to this comment, so reply events carry the
			// comment actually shown.
			ReplyTagHandler replyHandler = new ReplyTagHandler(comment);
			replyHandler.setListener(activity);
			holder.commentView.setText(Html.fromHtml(buildCommentHtml(comment), null, replyHandler));
			holder.commentView.setClickable(true);
			// Without LinkMovementMethod, clickable spans in the text would not respond to taps.
			holder.commentView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return convertView;
	}

}
