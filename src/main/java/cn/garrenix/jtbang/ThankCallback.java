/*
 * Handles the reply to thanking an answer. It opens the progress dialog on start and closes it on
 * every reply or error. On REQUEST_OK it sets the row's count view to the answer's stored thank
 * count plus one; other results show the server's error text when there is any.
 */
package cn.garrenix.jtbang;

import android.widget.TextView;

import cn.garrenix.jtbang.net.EmptyCallback;
import cn.garrenix.jtbang.viewmodel.QuestionDetailAnswerInfo;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

class ThankCallback extends EmptyCallback {

    final QuestionDetailActivity activity;
    private QuestionDetailAnswerInfo answer;
    private TextView countView;

    public ThankCallback(final QuestionDetailActivity activity,
                         final QuestionDetailAnswerInfo answer,
                         final TextView countView) {
        this.activity = activity;
        this.answer = answer;
        this.countView = countView;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    public void onThanked(RequestResultInfo result) {
        activity.progressDialog.dismiss();
        if (result != null && result.getErrno() == RequestResultInfo.REQUEST_OK) {
            // The count comes from the answer object's stored value, so an answer loaded with 4
            // thanks shows 5.
            countView.setText(String.valueOf(answer.getThank_count() + 1));
        } else {
            if (result != null)
                activity.showToast(result.getErr());
        }
    }

    @Override
    public void onError(int code) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Object result) {
        onThanked((RequestResultInfo) result);
    }
}
