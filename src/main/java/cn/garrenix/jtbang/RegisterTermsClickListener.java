/*
 * Opens the site's user agreement page in WebViewActivity when the terms link on the registration
 * screen is tapped, passing the page address as the "url" extra.
 */
package cn.garrenix.jtbang;

import android.content.Intent;
import android.view.View;

class RegisterTermsClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterTermsClickListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent startWeb = new Intent(activity, WebViewActivity.class);
        startWeb.putExtra("url", "http://www.trafficqa.example/account/agreement/");
        activity.startActivity(startWeb);
    }
}
