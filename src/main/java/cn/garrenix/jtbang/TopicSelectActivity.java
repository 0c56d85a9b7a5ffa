/*
 * Lets the user pick topics from a fixed grid of twelve label and icon cells and sends the choice
 * to the server, with behaviour keyed on the integer mode read from the launching intent. onCreate
 * reads the intent extras and mode before calling initViews, so refreshTopics can preselect saved
 * focus topics when mode is 3. In every mode except 3 the options menu is inflated; pressing its
 * complete item joins the selected labels into selectedTopics, then mode 1 starts the hash request
 * and mode 2 posts the topics. Each network task is kept in a field so onDestroy can cancel it.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.CodeMapper;
import cn.garrenix.jtbang.net.UrlFormatter;
import cn.garrenix.jtbang.viewmodel.HashInfo;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;
import cn.garrenix.jtbang.viewmodel.TopicInterestResult;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicSelectActivity extends ActionBarActivity {
    private GridView panelGrid;
    LoadingDialog progressDialog;
    int mode;
    String questionContent;
    String questionDetail;
    String selectedTopics;
    LayoutInflater inflater;
    int clickedIndex;
    private RequestTask<HashInfo> hashRequest;
    private RequestTask<TopicInterestResult> topicRequest;
    private RequestTask<RequestResultInfo> focusTopicRequest;
    RequestTask<RequestResultInfo> publishTask;
    /**
     * Label text and icon id per grid cell, filled in initViews from the two arrays below, matched
     * by index.
     */
    List<Pair<String, Integer>> topics = new ArrayList<>();
    /**
     * Label and icon arrays are parallel: index i of each describes the same cell, so both must
     * keep the same length and order; selected is sized from this one.
     */
    private int[] labelResIds = {R.string.illegal_process, R.string.license_business,
            R.string.vehicle_operation, R.string.traffic_control, R.string.traffic_report,
            R.string.policies_regulations, R.string.insurance_claim,
            R.string.maintenance, R.string.driving_skills, R.string.complaint_advice,
            R.string.to_be_expected, R.string.to_be_expected};
    private int[] iconResIds = {R.drawable.topic_icon_wfcl, R.drawable.topic_icon_jzyw,
            R.drawable.topic_icon_clyw, R.drawable.topic_icon_xx, R.drawable.topic_icon_lkxx,
            R.drawable.topic_icon_zcfg, R.drawable.topic_icon_bxlp, R.drawable.topic_icon_wxby,
            R.drawable.topic_icon_jsjq, R.drawable.topic_icon_tsjy, R.drawable.topic_icon_space,
            R.drawable.topic_icon_space};
    /**
     * One selection flag per label index, all false at start; refreshTopics sets flags and
     * collectSelectedTopics reads them.
     */
    boolean[] selected = new boolean[labelResIds.length];

    private void initViews() {
        inflater = getLayoutInflater();
        panelGrid = (GridView) findViewById(R.id.activity_topic_select_panel);
        panelGrid.setAdapter(new TopicSelectAdapter(this));
        for (int i = 0; i < labelResIds.length; i++) {
            Pair<String, Integer> pair = new Pair<>(getString(labelResIds[i]), iconResIds[i]);
            topics.add(pair);
        }
        // Runs after topics is built and after onCreate has set mode, which refreshTopics depends
        // on.
        refreshTopics();
    }

    void showMessage(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新默认选中的标签
     */
    final void refreshTopics() {
        // Only mode 3 preselects; every other mode starts with nothing selected.
        if (mode != 3) {
            return;
        }
        String labels = JTBApplication.settings.focusTopics;
        // Only indices 0 to 9 are checked, so the last two cells are never preselected. A label
        // counts as saved when its text occurs anywhere in the focusTopics string, e.g. saved text
        // containing the maintenance label marks index 7.
        for (int i = 0; i < 10; i++) {
            if (labels.contains(getString(labelResIds[i]))) {
                selected[i] = true;
            }
        }
    }

    private void loadHashInfo() {
        hashRequest = new RequestTask<>(this, "http://www.trafficqa.example/question/ajax/gethash/",
                new TopicHashToken(this).getType(), false);
        hashRequest.setCallback(new TopicHashCallback(this));
        // Shared application cookies are attached so the request carries the current session.
        hashRequest.setCookies(JTBApplication.cookies);
        hashRequest.execute();
    }

    private void submitFocusTopics() {
        topicRequest = new RequestTask<>(this, "http://www.trafficqa.example/topic/ajax/focus_topics_by_title/",
                new TopicInterestToken(this).getType(), false);
        topicRequest.setCookies(JTBApplication.cookies);
        topicRequest.setMethod("POST");
        Map<String, String> params = new HashMap<>();
        // selectedTopics must already be set by collectSelectedTopics; it goes out as a single
        // comma-joined value.
        params.put("topics", selectedTopics);
        topicRequest.setParams(params);
        topicRequest.setCallback(new TopicFocusCallback(this));
        topicRequest.execute();
    }

    /**
     * 将选择的标签，用逗号集中
     *
     * @return 选中的标签
     */
    final String collectSelectedTopics() {
        // Joins the label text of every selected index in index order, with a comma only between
        // items: selections at 0 and 3 give label0,label3, and no selection gives an empty string.
        StringBuilder labels = new StringBuilder("");
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                if (labels.length() == 0) {
                    labels.append(getString(labelResIds[i]));
                } else {
                    labels.append("," + getString(labelResIds[i]));
                }
            }
        }
        return labels.toString();
    }

    final void modifyFocusTopics() {
        // Maps the text of the label at clickedIndex to a numeric topic id; -1 means there is no
        // mapping, and nothing is sent.
        int code = CodeMapper.codeOf(getString(labelResIds[clickedIndex]));
        if (code == -1) {
            return;
        }
        // formatUrl fills {0} with the code, e.g. code 5 gives a path ending topic_id-5; any
        // exception is printed and the request is skipped.
        try {
            String url = UrlFormatter.formatUrl(
                    "http://www.trafficqa.example/topic/ajax/focus_topic/topic_id-{0}",
                    String.valueOf(code));
            focusTopicRequest = new RequestTask<>(this, url,
                    new TopicResultToken(this).getType(), false);
            focusTopicRequest.setCookies(JTBApplication.cookies);
            focusTopicRequest.setCallback(new TopicModifyCallback(this));
            focusTopicRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the pop animations on every exit, since both back and the home button end in
        // finish.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_topic_select);
        progressDialog = new LoadingDialog(this, R.string.wait);
        Intent intent = getIntent();
        questionContent = intent.getStringExtra("title");
        questionDetail = intent.getStringExtra("content");
        // A missing extra yields 0, which gets the same note text and menu as mode 2, but its
        // complete press starts no request.
        mode = intent.getIntExtra("BUNDLE_KEY_START_ACTIVITY", 0);
        TextView topicNote = (TextView) findViewById(R.id.activity_topic_select_note);
        // Mode 1 uses the add-topic wording; every other mode uses the interest wording.
        if (mode == 1) {
            topicNote.setText(R.string.suit_topic);
            actionBar.setTitle(R.string.add_topic);
        } else {
            topicNote.setText(R.string.topic_interest);
            actionBar.setTitle(R.string.topic_select);
        }
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Mode 3 gets no menu, so its selection is never sent through onOptionsItemSelected.
        if (mode != 3) {
            getMenuInflater().inflate(R.menu.topic_select, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each task field stays null until its request is first built, hence the checks before
        // cancelling.
        if (hashRequest != null) {
            hashRequest.cancel(true);
        }
        if (publishTask != null) {
            publishTask.cancel(true);
        }
        if (topicRequest != null) {
            topicRequest.cancel(true);
        }
        if (focusTopicRequest != null) {
            focusTopicRequest.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.topic_select_complete) {
            // The selection is captured in every mode, but only modes 1 and 2 start a request.
            selectedTopics = collectSelectedTopics();
            if (mode == 1) {
                loadHashInfo();
            }
            if (mode == 2) {
                submitFocusTopics();
            }
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns the super result even after handling the item, so the press is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item);
    }
}
