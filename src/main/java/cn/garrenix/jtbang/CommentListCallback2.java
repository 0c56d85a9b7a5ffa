package cn.garrenix.jtbang;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.CommentInfo;

import java.util.List;

/**
 * Loads the comment list into CommentActivity; refreshView.k() runs on both a loaded result and an
 * error.
 */
class CommentListCallback2 implements RequestCallback {

    CommentListCallback2(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    public void onCommentsLoaded(List<CommentInfo> list) {
        activity.refreshView.k();
        // A null or empty list keeps the previous comments and only shows a toast.
        if (list != null && list.size() > 0) {
            activity.comments = list;
            activity.commentAdapter.notifyDataSetChanged();
        } else {
            activity.showToastMessage(R.string.no_comment);
        }
    }

    public void onCommentsParsed(List<CommentInfo> list) {
    }

    final CommentActivity activity;

    @Override
    public void onError() {
        activity.refreshView.k();
    }

    @Override
    public void onResponse(Object obj) {
        onCommentsLoaded((List) obj);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object obj) {
        onCommentsParsed((List) obj);
    }
}
