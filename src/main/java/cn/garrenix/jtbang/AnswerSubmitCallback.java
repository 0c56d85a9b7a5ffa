/*
 * Second step of posting an answer: it takes the hash info fetched by AnswerSubmitClickListener
 * and uses it to build and run the POST that saves the answer. The progress dialog opens when the
 * hash request starts and stays open across the save request. AnswerSaveCallback closes it after
 * the save, and this class closes it when the hash is null or the hash request errors.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.HashInfo;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import java.util.HashMap;
import java.util.Map;

class AnswerSubmitCallback implements RequestCallback {

    final QuestionDetailActivity activity;

    AnswerSubmitCallback(final QuestionDetailActivity qDetailActivity) {
        this.activity = qDetailActivity;
    }

    public void onCachedHash(HashInfo hash) {
    }

    /**
     * Cached hash results are ignored; only onSuccess triggers the save.
     */
    @Override
    public void onCache(Object result) {
        onCachedHash((HashInfo) result);
    }

    @Override
    public void onError(int code) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    public void submitAnswer(HashInfo hash) {
        if (hash != null) {
            // The task is kept on the activity, and AnswerSaveCallback receives its parsed
            // RequestResultInfo.
            activity.saveAnswerTask = new RequestTask<RequestResultInfo>(activity,
                    "http://www.trafficqa.example/question/ajax/save_answer/",
                    new AnswerSubmitTypeToken(this).getType(), false);
            activity.saveAnswerTask.setCookies(JTBApplication.cookies);
            activity.saveAnswerTask.setMethod("POST");
            Map<String, String> params = new HashMap<String, String>();
            // The post hash and attachment key from the first request go back with the question id
            // and the trimmed content that AnswerSubmitClickListener stored on the activity.
            params.put("post_hash", hash.getPost_hash());
            params.put("attach_access_key", hash.getAttach_access_key());
            params.put("question_id", String.valueOf(activity.questionId));
            params.put("answer_content", activity.answerContent);
            params.put("_post_type", "ajax");
            activity.saveAnswerTask.setParams(params);
            activity.saveAnswerTask.setCallback(new AnswerSaveCallback(activity));
            activity.saveAnswerTask.execute();
        } else {
            activity.showToast(R.string.issue_failed);
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object result) {
        submitAnswer((HashInfo) result);
    }
}
