/*
 * Walks from a question's answer row to its comment screen in Robolectric, reading comment rows
 * through the list's adapter. The single test checks that the answer is row 0 with its existing
 * comment below it and that a blank comment is refused. It also checks that the comment's
 * clickable span prefills an @-reply, which is posted as a third row. Finally, the question screen
 * then shows the new comment count.
 */
package cn.garrenix.jtbang;

import static cn.garrenix.jtbang.QuestionDetailTest.answerRow;
import static cn.garrenix.jtbang.QuestionDetailTest.text;
import static cn.garrenix.jtbang.QuestionListTest.click;
import static cn.garrenix.jtbang.QuestionListTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CommentTest extends ServerTestCase {

    static ListView list(CommentActivity comments) {
        // The pull-to-refresh widget wraps the real ListView, which holds the adapter.
        return ((PullToRefreshListView) comments.findViewById(R.id.comment_list)).getRefreshableView();
    }

    static ListAdapter rows(CommentActivity comments) {
        ListAdapter a = list(comments).getAdapter();
        // Headers or footers make ListView wrap the adapter, so it is unwrapped to reach the rows
        // the activity supplied.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    static View row(CommentActivity comments, int position) {
        // Passing null as convertView makes the adapter build a fresh view, independent of what is
        // laid out on screen.
        return rows(comments).getView(position, null, list(comments));
    }

    @Test
    public void theAnswerAndItsCommentsAreShownAndACommentRepliesToTheTappedOne() throws Exception {
        String answerer = register("answerer");
        String title = unique("Q");
        // The question is asked from another account, and the answer and first comment are posted
        // directly with the answerer's session, so only the commenter logs into the app.
        int questionId = QuestionListTest.ask(sessionOf(register("asker")), title);
        String cookie = sessionOf(answerer);
        String content = unique("A");
        int answerId = QuestionDetailTest.answer(cookie, questionId, content);
        post("/question/ajax/save_answer_comment/answer_id-" + answerId, "message=first", cookie);
        String me = register("commenter");
        logIn(me);
        final QuestionDetailActivity detail = QuestionDetailTest.open(click(home(title), title, R.id.item_question_question_preview));
        waitUntil(() -> answerRow(detail, content) != null);
        answerRow(detail, content).findViewById(R.id.item_question_minor_browse_comment).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        final CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        waitUntil(() -> rows(comments) != null && rows(comments).getCount() == 2);
        assertEquals(content, text(row(comments, 0), R.id.item_comment_major_content));
        TextView first = (TextView) row(comments, 1).findViewById(R.id.item_comment_comment);
        // The name and text are joined by a colon and a non-breaking space.
        assertTrue(first.getText().toString().startsWith(answerer + ":\u00a0first"));

        EditText input = (EditText) comments.findViewById(R.id.comment_input);
        comments.findViewById(R.id.comment_bar).performClick();
        input.setText(" ");
        comments.findViewById(R.id.comment_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        Spanned spanned = (Spanned) first.getText();
        // Invoking the comment's first clickable span opens the input and prefills an @-reply to
        // that comment's author.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(first);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_input_layout).getVisibility());
        assertEquals("@" + answerer + ":", input.getText().toString());
        input.append("thanks");
        comments.findViewById(R.id.comment_submit).performClick();
        waitUntil(() -> rows(comments).getCount() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Non-breaking spaces become plain ones so the expected prefix can be written with
        // ordinary spaces.
        String reply = text(row(comments, 2), R.id.item_comment_comment).replace('\u00a0', ' ');
        assertTrue(reply, reply.startsWith(me + ": @" + answerer + ": thanks "));

        // back on the question, the answer shows its new comment count
        shadowOf(detail).receiveResult(intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "2".equals(text(answerRow(detail, content), R.id.item_question_minor_comment_count)));
    }
}
