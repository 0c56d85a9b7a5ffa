/*
 * Feeds the fetched comment list back into CommentActivity's fields. A non-empty list replaces
 * activity.comments and tells the adapter to redraw. A null or empty list leaves the old comments
 * in place and only shows a no-comment toast. onStart and cached lists do nothing.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.base.RequestCallback;
import cn.garrenix.jtbang.viewmodel.CommentInfo;

import java.util.List;

/**
 * Loads the comment list into CommentActivity; refreshView.onRefreshComplete() runs on both a
 * loaded result and an error.
 */
class CommentRefreshCallback implements RequestCallback {

    CommentRefreshCallback(CommentActivity activity) {
        this.activity = activity;
    }

    public void onCommentsLoaded(List<CommentInfo> list) {
        activity.refreshView.onRefreshComplete();
        if (list != null && list.size() > 0) {
            // The field is replaced before notifyDataSetChanged, so the redraw sees the new list.
            activity.comments = list;
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToastMessage(R.string.no_comment);
        }
    }

    public void onCachedComments(List<CommentInfo> list) {
    }

    final CommentActivity activity;

    @Override
    public void onError(int code) {
        activity.refreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess(Object obj) {
        // This is a raw List cast, and the elements are not checked to be CommentInfo at this
        // point.
        onCommentsLoaded((List) obj);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCache(Object obj) {
        onCachedComments((List) obj);
    }
}
