package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.widget.OnRefreshListener;

/**
 * Reloads the messages of the dialog when its indicator is tapped.
 */
class PersonalLetterDetailRetryListener implements OnRefreshListener {
    PersonalLetterDetailRetryListener(PersonalLetterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(View view) {
        activity.loadLetters(false);
    }

    final PersonalLetterDetailActivity activity;
}
