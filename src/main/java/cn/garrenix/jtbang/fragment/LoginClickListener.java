/*
 * Opens LoginActivity through the fragment, not the activity, so the login result comes back to
 * MessageFragment's onActivityResult with request code 2.
 */
package cn.garrenix.jtbang.fragment;

import android.content.Intent;
import android.view.View;

import cn.garrenix.jtbang.LoginActivity;

class LoginClickListener implements View.OnClickListener {

    final MessageFragment fragment;

    LoginClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, 2);
    }
}
