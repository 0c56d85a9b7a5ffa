package cn.garrenix.jtbang;

import android.view.View;

import cn.garrenix.jtbang.widget.OnRefreshListener;

/**
 * Despite the name, this is a refresh listener that reloads the letter list.
 */
class PersonalLetterClickListener implements OnRefreshListener {
    PersonalLetterClickListener(PersonalLetterDetailActivity personalletterdetailactivity) {
        activity = personalletterdetailactivity;
    }

    @Override
    public void onRefresh(View view) {
        activity.loadLetters(false);
    }

    final PersonalLetterDetailActivity activity;
}
