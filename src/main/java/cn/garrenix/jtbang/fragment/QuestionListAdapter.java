/*
 * Binds the fragment's question list to the rows of a list view. getView inflates a row once,
 * caches its child views in a QuestionViewHolder, and on every bind fills in the text, starts an
 * avatar download and attaches fresh click listeners that hold the current question and position.
 * It also writes shared fragment state, which the fragment's callbacks later read: each row's
 * answer-count view goes into answerCountViews by position, each avatar task goes into
 * runningTasks, and each follow view group goes into focusListeners.
 */
package cn.garrenix.jtbang.fragment;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.jtbang.R;
import cn.garrenix.jtbang.base.BitmapLoadTask;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;
import cn.garrenix.jtbang.widget.FocusViewGroup;

import java.util.List;

class QuestionListAdapter extends BaseAdapter {
	/**
	 * The list is read directly rather than copied, so items added to it appear after
	 * notifyDataSetChanged.
	 */
	private List<QuestionListQuestionInfo> questions = null;
	final QuestionPageFragment fragment;

	public QuestionListAdapter(QuestionPageFragment fragment, List questions) {
		super();
		this.fragment = fragment;
		this.questions = questions;
	}

	@Override
	public int getCount() {
		// An adapter built with a null list reports no rows.
		return questions == null ? 0 : questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and has its child views looked up; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.item_question,
					null);
			QuestionViewHolder holder = new QuestionViewHolder(this);
			holder.headImage = ((ImageView) convertView
					.findViewById(R.id.item_question_head_pic));
			holder.author = ((TextView) convertView
					.findViewById(R.id.item_question_author));
			holder.publishTime = ((TextView) convertView
					.findViewById(R.id.item_question_publish_time));
			holder.title = ((TextView) convertView
					.findViewById(R.id.item_question_title));
			// The title is capped at three lines and the content at five.
			holder.title.setMaxLines(3);
			holder.content = ((TextView) convertView
					.findViewById(R.id.item_question_content));
			holder.content.setMaxLines(5);
			holder.browseNum = ((TextView) convertView
					.findViewById(R.id.item_question_browse_num));
			holder.answerNum = ((TextView) convertView
					.findViewById(R.id.item_question_answer_num));
			holder.attentionNum = ((TextView) convertView
					.findViewById(R.id.item_question_attention_num));

			convertView.setTag(holder);
		}

		QuestionViewHolder holder = (QuestionViewHolder) convertView.getTag();
		// This reset comes first, so a recycled row does not keep the previous question's avatar
		// while the new one loads, or when the question has none.
		holder.headImage.setImageResource(R.drawable.avatar_default);
		QuestionListQuestionInfo question = questions
				.get(position);
		if (question.getUser_info().getAvatar_file() != null) {
			BitmapLoadTask avatarTask = new BitmapLoadTask(holder.headImage,
					fragment.homeActivity);
			// The task is recorded in the fragment's runningTasks list before it starts.
			fragment.runningTasks.add(avatarTask);
			avatarTask
					.execute("http://www.trafficqa.example/uploads/avatar/"
							+ question.getUser_info().getAvatar_file());
		}
		holder.author.setText(question.getUser_info().getUser_name());
		holder.publishTime.setText(question.getAdd_time());
		holder.title.setText(question.getQuestion_content());
		// The detail is HTML. With a null image getter and a null tag handler, embedded images are
		// not fetched and unknown tags are ignored.
		holder.content.setText(Html
				.fromHtml(question.getQuestion_detail(), null, null));
		holder.attentionNum.setText(String.valueOf(question.getFocus_count()));
		holder.browseNum.setText(String.valueOf(question.getView_count()));
		holder.answerNum.setText(String.valueOf(question.getAnswer_count()));
		// A recycled view is stored again under its new position, so the map holds the most
		// recently bound view for each position; AnswerCountCallback updates the row through this
		// map.
		fragment.answerCountViews.put(position,
				holder.answerNum);
		holder.position = position;
		ViewGroup viewGroup = (ViewGroup) convertView
				.findViewById(R.id.item_question_question_preview);
		viewGroup.setClickable(true);
		// Listeners are rebuilt on every bind, so they carry this question and position rather
		// than those of the row's earlier item.
		viewGroup.setOnClickListener(new QuestionPreviewClickListener(this,
				question, position));

		viewGroup = (ViewGroup) convertView.findViewById(R.id.item_question_answer);
		viewGroup.setClickable(true);
		viewGroup.setOnClickListener(new AnswerClickListener(this, question,
				position));

		FocusViewGroup focusViewGroup = (FocusViewGroup) convertView
				.findViewById(R.id.item_question_attention);
		focusViewGroup.setClickable(true);
		focusViewGroup.setOnClickListener(new FocusClickListener(this,
				question));
		focusViewGroup.setFocusItem(question);
		// The follow group carries the attention-count TextView in its tag.
		focusViewGroup.setTag(holder.attentionNum);
		// The group is added on every bind, recycled rows included; FocusQuestionCallback notifies
		// each entry of this list after a successful follow.
		fragment.focusListeners.add(focusViewGroup);

		viewGroup = (ViewGroup) convertView.findViewById(R.id.item_question_reply);
		viewGroup.setClickable(true);
		viewGroup
				.setOnClickListener(new ReplyClickListener(this, question));

		return convertView;
	}

}
