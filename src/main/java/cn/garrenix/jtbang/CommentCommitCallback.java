/*
 * Reacts to the request that submits a comment from CommentActivity. onStart shows the progress
 * dialog, and onSuccess and onError dismiss it. A result whose errno is REQUEST_OK shows a success
 * toast and reloads the comments. Any other errno shows the server's error text, and a null result
 * shows a generic failure toast. Cached results are ignored.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

class CommentCommitCallback implements RequestCallback {

    CommentCommitCallback(CommentActivity activity) {
        this.activity = activity;
    }

    public void onCommentResult(RequestResultInfo info) {
        activity.progressDialog.dismiss();
        if (info != null) {
            if (info.getErrno() == RequestResultInfo.REQUEST_OK) {
                activity.showToastMessage(R.string.commit_comment_success);
                activity.reloadComments();
                // Sets a static flag so the question detail screen can reload and show the new
                // comment.
                QuestionDetailActivity.setNeedRefresh(true);
            } else {
                activity.showToastMessage(info.getErr());
            }
        } else {
            activity.showToastMessage(R.string.commit_comment_failed);
        }
    }

    public void onCachedResult(RequestResultInfo result) {
    }

    final CommentActivity activity;

    @Override
    public void onError(int code) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast assumes the request parses into a RequestResultInfo; any other type throws
        // ClassCastException here.
        onCommentResult((RequestResultInfo) obj);
    }

    @Override
    public void onCache(Object obj) {
        onCachedResult((RequestResultInfo) obj);
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
