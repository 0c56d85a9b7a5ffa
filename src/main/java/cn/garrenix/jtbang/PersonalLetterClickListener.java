package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.widget.RefreshListener;

/**
 * Despite the name, this is a refresh listener that reloads the letter list.
 */
class PersonalLetterClickListener implements RefreshListener {
    PersonalLetterClickListener(PersonalLetterDetailActivity personalletterdetailactivity) {
        activity = personalletterdetailactivity;
    }

    @Override
    public void onRefresh(View view) {
        activity.loadLetters(false);
    }

    final PersonalLetterDetailActivity activity;
}
