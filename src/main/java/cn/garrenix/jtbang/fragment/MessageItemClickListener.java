/*
 * Opens the question behind a tapped notification and then marks that notification as read. The
 * list's header takes the first row, so the adapter index is the position minus one.
 */
package cn.garrenix.jtbang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garrenix.jtbang.QuestionDetailActivity;
import cn.garrenix.jtbang.viewmodel.NotificationInfo;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's first row is the pull-to-refresh header.
        NotificationInfo notification = (NotificationInfo) fragment.adapter.getItem(position - 1);
        int questionId = notification.getQuestionId();
        // For an id of -1 nothing happens: no screen opens and the notification is not marked
        // read.
        if (questionId != -1) {
            Intent intent = new Intent(fragment.activity, QuestionDetailActivity.class);
            intent.putExtra("QuestionId", questionId);
            fragment.startActivity(intent);
            fragment.markNotificationRead(notification.getNotification_id(), true);
        }
    }
}
