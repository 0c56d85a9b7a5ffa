/*
 * Robolectric tests of the "my asks", "my answers" and "my collections" screens against the test
 * server. The static helpers post questions, answers and follows straight to the server under a
 * given session cookie. open starts a screen, titles reads the rows it shows, and pull reaches the
 * pull-to-refresh listener so loads can be triggered without a gesture. checkList runs the same
 * paging, refresh and open sequence on each screen. The second test covers the empty state and
 * reloading by refresh or by tapping the indicator.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.jtbang.widget.IndicatorLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MyListsTest extends ServerTestCase {

    private static String hash(String cookie) throws Exception {
        // Asks the server for a post hash and extracts the posthash value from the JSON body with
        // a regex; asking and answering both need this hash.
        return post("/question/ajax/gethash/", "", cookie).replaceAll(".*\"posthash\":\"(\\w+)\".*", "$1");
    }

    /** Another user's (or the user's own) question, asked on the server; returns its id. */
    private static int ask(String cookie, String title) throws Exception {
        String body = post("/publish/ajax/publish_question/", "post_hash=" + hash(cookie) + "&question_content=" + title
                + "&question_detail=d&topics=8", cookie);
        // Takes the numeric id from the "/question/<id>" path in the response; parseInt throws if
        // the body has no such path.
        return Integer.parseInt(body.replaceAll(".*/question/(\\d+).*", "$1"));
    }

    private static void answer(String cookie, int question) throws Exception {
        post("/question/ajax/save_answer/", "post_hash=" + hash(cookie) + "&question_id=" + question + "&answer_content=a", cookie);
    }

    private static void follow(String cookie, int question) throws Exception {
        post("/question/ajax/focus/", "question_id=" + question, cookie);
    }

    /** Opens the screen with the intent Mine's item builds. */
    private static Activity open(Class<? extends Activity> screen) {
        // A plain intent with no extras, matching the one Mine's row starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Counts only data rows by skipping header and footer views, so a full first page gives
        // exactly 10 titles.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Passes a null convertView, so each call inflates a new row from the adapter's
            // current data.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.item_mine_ask_question_title)).getText().toString());
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    private static PullToRefreshBase.OnRefreshListener2<ListView> pull(PullToRefreshListView view) throws Exception {
        // Reads PullToRefreshBase's private listener field so the test can call the pull-up and
        // pull-down callbacks without a touch gesture.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view);
    }

    /**
     * The user action run between paging and refresh; it returns the id of the question the
     * refreshed list should show first.
     */
    private interface Action {
        int run() throws Exception;
    }

    /**
     * The screen lists the eleven titles (newest first) ten at a time, and more appends the eleventh;
     * after the user's next action (which returns its question), refresh shows it first and a tap opens it.
     */
    private static void checkList(Class<? extends Activity> screen, List<String> expected, String nextTitle, Action next)
            throws Exception {
        Activity activity = open(screen);
        PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.activity_user_ask_refresh_list);
        ListView list = view.getRefreshableView();
        // The first load shows 10 of the 11 titles, here the newest 10.
        waitUntil(() -> titles(list).size() == 10);
        assertEquals(expected.subList(0, 10), titles(list));
        // Mode BOTH allows pulls in both directions; the pull-up then loads the next page, which
        // holds only the eleventh, oldest title.
        assertEquals(PullToRefreshBase.Mode.BOTH, view.getMode());
        pull(view).onPullUpToRefresh(view);
        waitUntil(() -> titles(list).size() == 11);
        assertEquals(expected, titles(list));

        int question = next.run();
        // A pull-down reloads only the first page: the list returns to 10 rows, with the new title
        // at the top.
        pull(view).onPullDownToRefresh(view);
        waitUntil(() -> titles(list).size() == 10 && nextTitle.equals(titles(list).get(0)));
        // The first data row sits just after the headers; tapping it must open that question's
        // detail, with its id in the "QuestionId" extra.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(question, detail.getIntExtra("QuestionId", 0));
    }

    @Test
    public void myAsksAnswersAndCollectionsListWhatTheUserDidWithMoreRefreshAndOpen() throws Exception {
        String name = register("lists");
        String me = sessionOf(name);
        String other = sessionOf(register("other"));
        String tag = unique("t");
        List<String> asks = new ArrayList<>(), answers = new ArrayList<>(), follows = new ArrayList<>();
        // Each round adds one own question, one of other's questions that the user answers, and
        // one of other's questions that the user follows. add(0, ...) keeps each expected list
        // newest first, so after 11 rounds asks begins with ask10 and ends with ask0.
        for (int i = 0; i < 11; i++) {
            ask(me, tag + "ask" + i);
            asks.add(0, tag + "ask" + i);
            answer(me, ask(other, tag + "ans" + i));
            answers.add(0, tag + "ans" + i);
            follow(me, ask(other, tag + "fol" + i));
            follows.add(0, tag + "fol" + i);
        }
        // These two questions exist before the screens load, so the later actions only answer and
        // follow them; the answers and collections lists stay at 11 items until then.
        int toAnswer = ask(other, tag + "newans"), toFollow = ask(other, tag + "newfol");
        logIn(name);

        checkList(UserMyAskActivity.class, asks, tag + "newask", () -> ask(me, tag + "newask"));
        checkList(UserMyAnswerActivity.class, answers, tag + "newans", () -> {
            answer(me, toAnswer);
            return toAnswer;
        });
        checkList(UserMyCollectActivity.class, follows, tag + "newfol", () -> {
            follow(me, toFollow);
            return toFollow;
        });
    }

    @Test
    public void emptyListsShowTheEmptyViewAndARefreshOrItsTapLoadsAgain() throws Exception {
        String name = register("empty");
        logIn(name);
        // Loops over the three screens while the user has nothing, waiting on each until the
        // indicator reports status 2 and is visible.
        List<Class<? extends Activity>> screens = Arrays.asList(UserMyAskActivity.class, UserMyAnswerActivity.class, UserMyCollectActivity.class);
        List<Activity> opened = new ArrayList<>();
        // After the loop this holds the last screen opened, the collections screen, which is
        // reloaded differently below.
        Activity activity = null;
        for (Class<? extends Activity> screen : screens) {
            activity = open(screen);
            opened.add(activity);
            IndicatorLayout shown = (IndicatorLayout) activity.findViewById(R.id.activity_user_ask_indicator_layout);
            waitUntil(() -> shown.getStatus() == 2 && shown.getVisibility() == View.VISIBLE);
        }
        // Content is added only after all three screens show their empty state, so each must
        // reload to show it.
        String tag = unique("t"), me = sessionOf(name), other = sessionOf(register("other"));
        ask(me, tag);
        answer(me, ask(other, tag));
        follow(me, ask(other, tag));
        for (Activity refreshed : opened.subList(0, 2)) {   // asks and answers: a pull-down brings the first one
            IndicatorLayout shown = (IndicatorLayout) refreshed.findViewById(R.id.activity_user_ask_indicator_layout);
            PullToRefreshListView view = (PullToRefreshListView) refreshed.findViewById(R.id.activity_user_ask_refresh_list);
            pull(view).onPullDownToRefresh(view);
            waitUntil(() -> shown.getVisibility() == View.GONE);
            assertEquals(tag, titles(view.getRefreshableView()).get(0));
        }
        // The collections screen reloads when the indicator's space is tapped; the list appears
        // and the indicator hides.
        IndicatorLayout collections = (IndicatorLayout) activity.findViewById(R.id.activity_user_ask_indicator_layout);
        collections.findViewById(R.id.indicator_layout_space).performClick();
        waitUntil(() -> collections.getVisibility() == View.GONE);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.activity_user_ask_refresh_list)).getRefreshableView();
        assertEquals(tag, titles(list).get(0));
    }
}
