/*
 * Robolectric tests of the question detail screen against the test server, reached from home-list
 * rows through QuestionListTest's helpers. The first test checks the shown question and tag, a
 * pull-down that brings another user's answer, refusal of a blank answer, and a fresh answer count
 * back on the list. The second test follows the asker as they thank an answer, mark it best and
 * open its comments. The third checks that a logged-out user is sent to login. answerRow rebuilds
 * rows from the adapter's data, so repeated calls see current state.
 */
package cn.garrenix.jtbang;

import static cn.garrenix.jtbang.QuestionListTest.click;
import static cn.garrenix.jtbang.QuestionListTest.home;
import static cn.garrenix.jtbang.QuestionListTest.count;
import static cn.garrenix.jtbang.QuestionListTest.row;
import static cn.garrenix.jtbang.QuestionListTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.QuestionDetailAnswerInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class QuestionDetailTest extends ServerTestCase {

    static int answer(String cookie, int questionId, String content) throws Exception {
        // Gets a post hash and posts the answer with the content unencoded in the form body; the
        // new answer_id is parsed from the JSON reply, and parseInt throws if it is absent.
        String hash = post("/question/ajax/gethash/", "", cookie).replaceAll(".*\"posthash\":\"(\\w+)\".*", "$1");
        String r = post("/question/ajax/save_answer/", "post_hash=" + hash + "&question_id=" + questionId
                + "&answer_content=" + content, cookie);
        return Integer.parseInt(r.replaceAll(".*\"answer_id\":(\\d+).*", "$1"));
    }

    static ListView list(QuestionDetailActivity detail) {
        return ((PullToRefreshListView) detail.findViewById(R.id.question_detail_list)).getRefreshableView();
    }

    /** The row of the answer with this content as the detail's list shows it, or null. */
    static View answerRow(QuestionDetailActivity detail, String content) {
        ListAdapter a = list(detail).getAdapter();
        // Unwraps the header-adding wrapper so items are read from the screen's own adapter.
        a = a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
        // Starts at index 1, skipping index 0, and casts each later item to an answer; returns
        // null while the adapter is still unset.
        for (int i = 1; a != null && i < a.getCount(); i++) {
            if (content.equals(((QuestionDetailAnswerInfo) a.getItem(i)).getAnswer_content())) {
                return a.getView(i, null, list(detail));
            }
        }
        return null;
    }

    static QuestionDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheQuestionRefreshesAndTakesAnAnswerButNotAnEmptyOne() throws Exception {
        String title = unique("Q");
        // The question is posted with a tag argument; the check at the end of this block compares
        // the tag row's text with " 限行", leading space included.
        int id = QuestionListTest.ask(sessionOf(register("asker")), title, "%E9%99%90%E8%A1%8C");
        logIn(register("answerer"));
        HomeActivity home = home(title);
        View item = rowView(home, 0, title);
        item.findViewById(R.id.item_question_answer).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        final QuestionDetailActivity detail = open(intent);
        waitUntil(() -> list(detail).getAdapter() != null);
        View question = list(detail).getAdapter().getView(1, null, list(detail));   // 0 is the pull header
        assertEquals(title, text(question, R.id.item_question_major_title));
        assertEquals(" 限行", text(question, R.id.item_question_major_tag));

        // pulling down shows an answer given meanwhile
        String other = unique("A");
        answer(sessionOf(register("other")), id, other);
        PullToRefreshListView pullView = (PullToRefreshListView) detail.findViewById(R.id.question_detail_list);
        // Calls the private pull-down listener directly to reload the detail with the answer
        // posted meanwhile.
        PullToRefreshBase.OnRefreshListener<ListView> refresh = QuestionListTest.listener(pullView, "mOnRefreshListener");
        refresh.onRefresh(pullView);
        waitUntil(() -> answerRow(detail, other) != null);

        EditText input = (EditText) detail.findViewById(R.id.question_detail_answer_input);

        // Tapping the bar shows the answer layout; input made only of spaces is refused with the
        // "empty content" toast.
        detail.findViewById(R.id.question_detail_answer_bar).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.question_detail_answer_layout).getVisibility());
        input.setText("  ");
        detail.findViewById(R.id.question_detail_answer_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        String content = unique("A");
        detail.findViewById(R.id.question_detail_answer_bar).performClick();
        input.setText(content);
        detail.findViewById(R.id.question_detail_answer_submit).performClick();
        waitUntil(() -> answerRow(detail, content) != null);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        // only the asker may choose the best answer
        assertFalse(answerRow(detail, content).findViewById(R.id.item_question_minor_best_answer).isEnabled());

        // back on the list, the question's answer count is fresh
        shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // Two answers now exist, other's and this user's, and the list row must show the updated
        // count.
        waitUntil(() -> "2".equals(text(item, R.id.item_question_answer_num)));
    }

    @Test
    public void theAskerThanksAnAnswerMarksItBestAndOpensItsComments() throws Exception {
        String asker = register("asker");
        String title = unique("Q");
        int id = QuestionListTest.ask(sessionOf(asker), title);
        QuestionListTest.ask(sessionOf(asker), unique("Q"));   // "nobest" is never empty
        String content = unique("A");
        int answerId = answer(sessionOf(register("answerer")), id, content);
        logIn(asker);
        final QuestionDetailActivity detail = open(click(home(title), title, R.id.item_question_question_preview));
        waitUntil(() -> answerRow(detail, content) != null);

        View row = answerRow(detail, content);
        row.findViewById(R.id.item_question_minor_thank).performClick();
        // The first thank raises the agree count to 1; a second thank is refused with a toast and
        // the count is unchanged.
        waitUntil(() -> "1".equals(text(row, R.id.item_question_minor_agree_count)));
        row.findViewById(R.id.item_question_minor_thank).performClick();
        waitUntil(() -> "已经感谢过该回复".equals(ShadowToast.getTextOfLatestToast()));

        row.findViewById(R.id.item_question_minor_best_answer).performClick();
        // Looks the row up again on each poll rather than reusing row, so the check reads the view
        // the adapter builds from current data.
        waitUntil(() -> answerRow(detail, content).findViewById(R.id.item_question_minor_best_mark).getVisibility() == View.VISIBLE);
        assertEquals("已采纳为最佳回复", ShadowToast.getTextOfLatestToast());
        assertFalse(answerRow(detail, content).findViewById(R.id.item_question_minor_best_answer).isEnabled());

        // the question has moved from "nobest" to "hasbest"
        final HomeActivity again = QuestionListTest.newHome();
        again.findViewById(R.id.to_be_answered).performClick();
        waitUntil(() -> row(again, 1, title) >= 0 && count(again, 2) > 0);
        assertEquals(-1, row(again, 2, title));

        // List position 2 is the first answer, after the pull header and the question; its tap
        // opens comments carrying that answer's info.
        shadowOf(list(detail)).performItemClick(2);
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(answerId, ((QuestionDetailAnswerInfo) comments.getParcelableExtra("INTENT_ANSWER_INFO")).getAnswer_id());
    }

    @Test
    public void loggedOutAnsweringOrCommentingAsksForALogin() throws Exception {
        String title = unique("Q");
        int id = QuestionListTest.ask(sessionOf(register("asker")), title);
        String content = unique("A");
        answer(sessionOf(register("answerer")), id, content);
        // Clears the static login state before the detail opens, so both the answer bar and the
        // comment bar must redirect.
        JTBApplication.loggedIn = false;
        JTBApplication.cookies = null;
        final QuestionDetailActivity detail = open(click(home(title), title, R.id.item_question_question_preview));
        waitUntil(() -> answerRow(detail, content) != null);
        detail.findViewById(R.id.question_detail_answer_bar).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The redirect leaves the answer layout hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.question_detail_answer_layout).getVisibility());

        // Browsing comments still works while logged out; only the comment bar then asks for a
        // login.
        answerRow(detail, content).findViewById(R.id.item_question_minor_browse_comment).performClick();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        comments.findViewById(R.id.comment_bar).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }
}
