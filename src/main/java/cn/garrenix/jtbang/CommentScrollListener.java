/*
 * Collapses the comment input on the comment screen whenever the list's scroll state changes,
 * including when scrolling stops, by hiding the soft keyboard and the input bar. The per-frame
 * onScroll callback does nothing.
 */
package cn.garrenix.jtbang;

import android.widget.AbsListView;

import cn.garrenix.jtbang.net.AndroidUtils;

class CommentScrollListener implements AbsListView.OnScrollListener {

    final CommentActivity activity;

    CommentScrollListener(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AndroidUtils.hideKeyboard(activity, activity.commentInput);
        activity.hideCommentInput();
    }

}
