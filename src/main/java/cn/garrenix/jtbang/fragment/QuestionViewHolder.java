/*
 * Caches one list row's child views so a recycled row skips repeated lookups; QuestionListAdapter
 * fills it once per inflated row and updates position on every bind.
 */
package cn.garrenix.jtbang.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class QuestionViewHolder {
	ImageView headImage;
	TextView author;
	TextView publishTime;
	TextView title;
	TextView content;
	TextView browseNum;
	TextView answerNum;
	public TextView attentionNum;
	public int position;
	final QuestionListAdapter adapter;

	public QuestionViewHolder(QuestionListAdapter adapter) {
		this.adapter = adapter;
	}

}
