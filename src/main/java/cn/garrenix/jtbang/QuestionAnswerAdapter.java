/*
 * Feeds the question detail list: row 0 shows the question and each later row shows one answer.
 * The constructor copies the non-null answers out of the detail info and keeps its question and
 * topics. The header row reads its text from activity.detailInfo instead. Every getView call
 * inflates a new layout rather than reusing convertView. Each answer row wires its own listeners,
 * which call back into the activity for comments, thanks and best-answer marking.
 */
package cn.garrenix.jtbang;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.jtbang.base.BitmapLoadTask;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.QuestionDetailAnswerInfo;
import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;
import cn.garrenix.jtbang.viewmodel.QuestionDetailQuestionInfo;
import cn.garrenix.jtbang.viewmodel.QuestionDetailTopicsInfo;
import cn.garrenix.jtbang.widget.TextViewWithImage;

import java.util.ArrayList;
import java.util.List;

class QuestionAnswerAdapter extends BaseAdapter {

    final QuestionDetailActivity activity;
    /**
     * Holds only non-null answers, so list position p maps to answers.get(p - 1).
     */
    private List<QuestionDetailAnswerInfo> answers;
    private QuestionDetailQuestionInfo question;
    private QuestionDetailTopicsInfo[] topics;

    public QuestionAnswerAdapter(final QuestionDetailActivity qDetailActivity,
                                 final QuestionDetailInfo qDetailInfo) {
        this.activity = qDetailActivity;
        this.answers = new ArrayList<QuestionDetailAnswerInfo>();
        this.question = qDetailInfo.getQuestion();
        this.topics = qDetailInfo.getTopics();
        // Null entries are skipped: answers [a, null, b] become [a, b], and the list then shows
        // three rows.
        for (QuestionDetailAnswerInfo ans : qDetailInfo.getAnswers()) {
            if (ans != null) {
                this.answers.add(ans);
            }
        }
    }

    @Override
    public int getCount() {
        // One extra row holds the question header, so 3 answers give 4 rows and no answers still
        // give a single row.
        return (answers == null || answers.size() == 0) ? 1 : answers.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the question object, so only positions from 1 up return a
        // QuestionDetailAnswerInfo.
        if (position == 0)
            return this.question;
        return this.answers.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The title, detail and time of the header come from activity.detailInfo, which the detail
        // callbacks set right after installing this adapter. The tags come from this adapter's own
        // topics.
        if (position == 0) {
            // 第一行显示问题
            convertView = activity.inflater.inflate(R.layout.item_question_major,
                    null);
            TextView itemTitle = (TextView) convertView
                    .findViewById(R.id.item_question_major_title);
            // 问题的标题
            itemTitle.setText(activity.detailInfo.getQuestion().getQuestion_content());
            // 问题的细节
            TextViewWithImage itemDetail = (TextViewWithImage) convertView
                    .findViewById(R.id.item_question_major_content);
            itemDetail.setText(activity
                    .detailInfo
                    .getQuestion()
                    .getQuestion_detail());
            // 问题的标签
            TextView itemTag = (TextView) convertView
                    .findViewById(R.id.item_question_major_tag);
            // Each topic title gets a leading space, so topics A and B render as " A B".
            StringBuilder tags = new StringBuilder();
            for (QuestionDetailTopicsInfo topic : topics) {
                tags.append(" " + topic.getTitle());
            }
            itemTag.setText(tags);
            // 问题的时间
            TextView timeAgo = (TextView) convertView
                    .findViewById(R.id.item_question_major_time_ago);
            timeAgo.setText(activity.detailInfo.getQuestion().getAdd_time());
        } else {
            final QuestionDetailAnswerInfo answer = this.answers
                    .get(position - 1);
            convertView = activity.inflater.inflate(R.layout.item_question_minor,
                    null);
            // 答题的头像
            ImageView headPic = (ImageView) convertView
                    .findViewById(R.id.item_question_minor_head_pic);
            // The default avatar is set first, so the row has an image while BitmapLoadTask, given
            // this view, loads the answer's avatar.
            headPic.setImageResource(R.drawable.avatar_default);
            new BitmapLoadTask(headPic, activity).execute(answer.getAvatar());
            // 答题人姓名
            TextView userName = (TextView) convertView
                    .findViewById(R.id.item_question_minor_user_name);
            userName.setText(answer.getUser_name());
            // 过了多久
            TextView timeAgo = (TextView) convertView
                    .findViewById(R.id.item_question_minor_timeago);
            timeAgo.setText(answer.getAdd_time());
            // 回复内容
            TextView content = (TextView) convertView
                    .findViewById(R.id.item_question_minor_content);

            // The activity's removeImages strips images before the answer HTML becomes styled
            // text, and the preview is capped at five lines.
            content.setText(Html.fromHtml(
                    activity.removeImages(answer.getAnswer_content()),
                    null, null));

            content.setMaxLines(5);

            // 评论数量
            TextView commentCount = (TextView) convertView
                    .findViewById(R.id.item_question_minor_comment_count);
            commentCount.setText(String.valueOf(answer.getComment_count()));
            View comment = convertView
                    .findViewById(R.id.item_question_minor_browse_comment);
            comment.setClickable(true);
            // The listener captures this row's answer, so a tap acts on the answer the row was
            // built for.
            comment.setOnClickListener(new BrowseCommentClickListener(this,
                    answer));

            // 赞的数量
            TextView thankCount = (TextView) convertView
                    .findViewById(R.id.item_question_minor_agree_count);
            thankCount.setText(String.valueOf(answer.getThank_count()));
            // The count view is passed along so the thank reply can update this row's displayed
            // count.
            convertView.findViewById(R.id.item_question_minor_thank)
                    .setOnClickListener(new ThankClickListener(this, answer,
                            thankCount));
            // 最佳回复
            ViewGroup bestAnswer = (ViewGroup) convertView
                    .findViewById(R.id.item_question_minor_best_answer);
            // The control is active only when three conditions hold: no best answer is set yet
            // (bestAnswerId <= 0), the viewer asked the question, and the answer is someone
            // else's. For example, an asker with userId 7 cannot mark an answer whose uid is also
            // 7.
            if (activity.bestAnswerId <= 0
                    && activity.publishedUid == JTBApplication.settings.userId
                    && answer.getUid() != JTBApplication.settings.userId) {
                bestAnswer.setOnClickListener(new BestAnswerClickListener(
                        this, answer));
            } else {
                // The control is disabled rather than hidden, so it stays visible but has no
                // listener.
                bestAnswer.setEnabled(false);
            }
            // The best mark shows only on the row whose answer id equals the activity's
            // bestAnswerId.
            if (answer.getAnswer_id() == activity.bestAnswerId) {
                ((ImageView) convertView
                        .findViewById(R.id.item_question_minor_best_mark))
                        .setVisibility(View.VISIBLE);
            } else {
                ((ImageView) convertView
                        .findViewById(R.id.item_question_minor_best_mark))
                        .setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
