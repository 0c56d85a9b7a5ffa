/* Stand-in for Baidu's splash ad SDK (not served): the listener the app implements. */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
