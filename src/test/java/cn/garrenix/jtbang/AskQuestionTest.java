/*
 * Drives the ask-a-question flow through Robolectric: Home's menu leads to the ask screen, which
 * opens topic selection in mode 1, where publishing opens the new question. One test checks the
 * published question's title and detail and that it is listed under the chosen topics. The other
 * checks that a blank title is refused. It also checks that publishing while logged out shows a
 * login toast and leaves the question unlisted.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import cn.garrenix.jtbang.application.JTBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AskQuestionTest extends ServerTestCase {

    /** Opens the ask screen from Home's question-tab menu, types a title and a detail and asks for the next step. */
    private static AskQuestionActivity ask(String title, String detail) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.home_menu_ask);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are typed into.
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.activity_ask_question_title)).setText(title);
        ((EditText) ask.findViewById(R.id.activity_ask_question_content)).setText(detail);
        shadowOf(ask).clickMenuItem(R.id.ask_question_next);
        return ask;
    }

    /** Mode 1 from the ask screen's intent: taps the topics at these grid places, then publishes. */
    private static TopicSelectActivity publish(Intent intent, int... places) throws Exception {
        TopicSelectActivity select = Robolectric.buildActivity(TopicSelectActivity.class, intent).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.activity_topic_select_panel);
        // The grid fills asynchronously; waiting for more than nine children makes sure the places
        // passed in, up to 8 in these tests, exist before they are clicked.
        waitUntil(() -> grid.getChildCount() > 9);
        for (int place : places) {
            grid.getChildAt(place).performClick();
        }
        shadowOf(select).clickMenuItem(R.id.topic_select_complete);
        return select;
    }

    @Test
    public void askedQuestionOpensAndIsListedUnderTheChosenTopics() throws Exception {
        String name = register("asker");
        logIn(name);
        String title = unique("限行时间") + "?";
        AskQuestionActivity ask = ask(title, "外地车几点可以进城");
        Intent next = shadowOf(ask).getNextStartedActivity();
        assertEquals(TopicSelectActivity.class.getName(), next.getComponent().getClassName());
        // The ask screen passes mode 1 and forwards the typed title and detail unchanged as
        // extras.
        assertEquals(1, next.getIntExtra("BUNDLE_KEY_START_ACTIVITY", 0));
        assertEquals(title, next.getStringExtra("title"));
        assertEquals("外地车几点可以进城", next.getStringExtra("content"));

        TopicSelectActivity select = publish(next, 3, 8);   // 限行 (8), 驾驶技巧 (13)
        // Peek first, because getNextStartedActivity consumes the intent and publishing completes
        // asynchronously.
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent detail = shadowOf(select).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Feeding the select screen's RESULT_OK back to the ask screen is what makes the ask
        // screen finish.
        shadowOf(ask).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(ask.isFinishing());

        QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().get();
        waitUntil(() -> question.detailInfo != null);
        assertEquals(title, question.detailInfo.getQuestion().getQuestion_content());
        assertEquals("外地车几点可以进城", question.detailInfo.getQuestion().getQuestion_detail());
        // These lookups go straight to the server without a cookie, independent of the app's
        // screens.
        assertTrue(post("/explore/ajax/list/", "topic_id=8", null).contains(title));
        assertTrue(post("/explore/ajax/list/", "topic_id=13", null).contains(title));
        assertFalse(post("/explore/ajax/list/", "topic_id=19", null).contains(title));
    }

    @Test
    public void askingIsRefusedWithoutTitleAndWhenLoggedOut() throws Exception {
        // Logging out is done by clearing the shared static state rather than through the UI.
        JTBApplication.loggedIn = false;
        JTBApplication.cookies = null;
        // A title of only spaces counts as empty: the toast appears and no next screen starts.
        AskQuestionActivity ask = ask("   ", "没有标题");
        assertEquals(ask.getString(R.string.ask_title_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ask).getNextStartedActivity());

        String title = unique("未登录提问");
        TopicSelectActivity select = publish(shadowOf(ask(title, "")).getNextStartedActivity(), 0);
        // The refusal arrives asynchronously, so the test waits for the toast before checking that
        // nothing was started and the select screen stays open.
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(select.isFinishing());
        assertFalse(post("/explore/ajax/list/", "topic_id=19", null).contains(title));
    }
}
