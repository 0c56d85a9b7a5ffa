/*
 * Runs SearchActivity, opened from the home menu, against questions published by a helper user.
 * Typing in the box fills the shared adapter with up to five suggestions. Submitting replaces them
 * with result pages of ten, and a pull-up loads the rest; tapping a result opens its question. A
 * second test covers the two-character minimum, the close button, and voice input fed through
 * voiceDialog. The adapter, list and views are read through package-visible fields of the
 * activity.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.garrenix.jtbang.viewmodel.SearchAutoCompleteInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SearchTest extends ServerTestCase {

    /** Another user asks questions titled "<word> k"; returns title -> question id. */
    private static Map<String, Integer> ask(String word, int count) throws Exception {
        String cookie = sessionOf(register("sq"));
        Map<String, Integer> ids = new HashMap<>();
        for (int k = 0; k < count; k++) {
            // The hash is parsed with find and group; a reply without a posthash makes group
            // throw.
            Matcher hash = Pattern.compile("\"posthash\":\"(\\w+)\"").matcher(post("/question/ajax/gethash/", "", cookie));
            hash.find();
            // The "+" encodes a space, so each title reads "word k", which is the map key stored
            // below.
            String answer = post("/publish/ajax/publish_question/", "question_content=" + word + "+" + k
                    + "&question_detail=d&topics=1&post_hash=" + hash.group(1), cookie);
            Matcher id = Pattern.compile("/question/(\\d+)").matcher(answer);
            id.find();
            ids.put(word + " " + k, Integer.valueOf(id.group(1)));
        }
        return ids;
    }

    private static SearchActivity openSearch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.home_menu_search);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static Set<String> shown(SearchActivity search) {
        Set<String> names = new HashSet<>();
        // Collected as a set, so comparisons ignore the order the server returns.
        for (int k = 0; k < search.adapter.getCount(); k++) {
            names.add(((SearchAutoCompleteInfo) search.adapter.getItem(k)).getName());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static void pullUp(SearchActivity search) throws Exception {
        // The list's two-way refresh listener is read by reflection, as in the question list
        // tests, and its pull-up callback is called directly.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(search.resultListView)).onPullUpToRefresh(search.resultListView);
    }

    @Test
    public void typingSuggestsSubmitShowsPagesAndATapOpensTheQuestion() throws Exception {
        String word = unique("srch");
        // Twelve questions: more than the five suggestions and more than one result page of ten.
        Map<String, Integer> ids = ask(word, 12);
        SearchActivity search = openSearch();
        EditText box = search.searchView.getCompleteView();

        box.setText(word);
        // Typing alone fills the adapter with exactly five suggestions, and each must be one of
        // the asked titles.
        waitUntil(() -> search.adapter.getCount() == 5);
        assertTrue(ids.keySet().containsAll(shown(search)));
        assertEquals(View.VISIBLE, search.resultListView.getVisibility());

        // The IME search action submits the query, giving a first page of ten. PULL_FROM_END
        // allows only pulling up, for the next page.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.adapter.getCount() == 10);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, search.resultListView.getMode());
        assertTrue(search.resultListView.getRefreshableView().isShown());
        pullUp(search);
        // The pull-up adds the remaining two, so all twelve titles are shown.
        waitUntil(() -> search.adapter.getCount() == 12);
        assertEquals(ids.keySet(), shown(search));

        ListView list = search.resultListView.getRefreshableView();
        // The test expects list position 1 to be adapter item 0, so one row comes before the items
        // in the ListView.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        String first = ((SearchAutoCompleteInfo) search.adapter.getItem(0)).getName();
        assertEquals((int) ids.get(first), detail.getIntExtra("QuestionId", 0));
    }

    @Test
    public void oneCharacterIsRefusedAndVoiceFillsTheBoxAndSearches() throws Exception {
        String word = unique("voice");
        Map<String, Integer> ids = ask(word, 6);   // more than the 5 suggestions: only a search shows all
        SearchActivity search = openSearch();
        EditText box = search.searchView.getCompleteView();

        box.setText("x");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A single character is refused with a toast.
        assertEquals(search.getString(R.string.search_bigger_two), ShadowToast.getTextOfLatestToast());
        // The close button empties the box.
        search.findViewById(R.id.actionbar_searchview_close).performClick();
        assertEquals("", box.getText().toString());

        search.findViewById(R.id.actionbar_searchview_voice).performClick();
        // With no recognition results set, the voice button shows a toast and leaves the box
        // empty.
        assertEquals(search.getString(R.string.no_find_voice), ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());

        Bundle results = new Bundle();
        ArrayList<String> json = new ArrayList<>();
        json.add("{\"item\":[\"" + word + "\",\"other\"]}");
        // Results are stored under "results_recognition" as a JSON string whose item array holds
        // the candidates. The box must then be filled with the first candidate.
        results.putStringArrayList("results_recognition", json);
        search.voiceDialog.setResults(results);
        search.findViewById(R.id.actionbar_searchview_voice).performClick();
        assertEquals(word, box.getText().toString());
        // Voice input also starts the search, so all six results appear, not just five
        // suggestions.
        waitUntil(() -> search.adapter.getCount() == 6);
        assertEquals(ids.keySet(), shown(search));
    }
}
