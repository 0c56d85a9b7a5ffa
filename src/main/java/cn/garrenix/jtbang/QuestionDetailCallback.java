/*
 * Binds a loaded question detail to the activity. Each result, cached or fresh, builds a new
 * QuestionAnswerAdapter and sets it on the list. It also titles the action bar with the asker's
 * name and stores the detail and best answer id on the activity. The silent flag leaves the
 * loading layout untouched, and the loaded flag opens the answer input at most once per callback,
 * only when the activity has needAnswer set.
 */
package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.net.AndroidUtils;
import cn.garrenix.jtbang.viewmodel.QuestionDetailInfo;

class QuestionDetailCallback implements RequestCallback {

    final QuestionDetailActivity activity;
    /**
     * Set when the answer input is first opened, so a cached bind followed by a fresh bind does
     * not reopen it or raise the keyboard again.
     */
    private boolean loaded = false;
    private boolean silent = false;

    public QuestionDetailCallback(final QuestionDetailActivity qDetailActivity, boolean silent) {
        this.activity = qDetailActivity;
        this.silent = silent;
    }

    @Override
    public void onCache(Object result) {
        bindDetailQuiet((QuestionDetailInfo) result);
    }

    @Override
    public void onSuccess(Object result) {
        bindDetail((QuestionDetailInfo) result);
    }

    @Override
    public void onError(int code) {
        if (!silent) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.loadingLayout.setStatus(1);
        }
    }

    @Override
    public void onStart() {
        if (!silent) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void bindDetail(QuestionDetailInfo info) {
        if (!silent) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.adapter = new QuestionAnswerAdapter(activity, info);
        activity.listView.setAdapter(activity.adapter);
        // The title is the asker's user name followed by a Chinese suffix meaning "'s question".
        activity.actionBar.setTitle(info.getQuestion().getUser_info().getUser_name() + "的提问");
        activity.detailInfo = info;
        activity.bestAnswerId = info.getQuestion().getBest_answer();
        // Only the fresh bind sets publishedUid, which the adapter's best-answer check compares
        // with the current user's id.
        activity.publishedUid = info.getQuestion().getPublished_uid();
        if (activity.needAnswer) {
            if (!loaded) {
                activity.showAnswerInput();
                activity.answerInput.requestFocus();
                AndroidUtils.showKeyboard(activity, activity.answerInput);
                loaded = true;
            }
        }
    }

    public void bindDetailQuiet(QuestionDetailInfo info) {
        if (!silent) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.adapter = new QuestionAnswerAdapter(activity, info);
        activity.listView.setAdapter(activity.adapter);
        activity.actionBar.setTitle(info.getQuestion().getUser_info().getUser_name() + "的提问");
        activity.detailInfo = info;
        activity.bestAnswerId = info.getQuestion().getBest_answer();
        // Unlike bindDetail, the quiet bind focuses the input without showing the keyboard and
        // leaves publishedUid unchanged.
        if (activity.needAnswer) {
            if (!loaded) {
                activity.showAnswerInput();
                activity.answerInput.requestFocus();
                loaded = true;
            }
        }
    }
}
