/*
 * Listens to the splash ad on MainActivity and moves on through SplashTask. It continues
 * immediately when the ad is dismissed, or after a 2000 ms wait when the ad fails to load. The ad
 * container is made visible only once an ad is shown.
 */
package cn.garrenix.jtbang;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAdListener;

class SplashAdCallback implements SplashAdListener {

    SplashAdCallback(MainActivity activity, RelativeLayout adView) {
        this.activity = activity;
        adContainer = adView;
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdDismissed() {
        new SplashTask(activity).execute(new Integer[]{ 0 });//跳转至您的应用主界面
    }

    @Override
    public void onAdFailed(String reason) {
        System.out.println("加载广告失败");
        // The number is in milliseconds and is passed to Thread.sleep in SplashTask.
        new SplashTask(activity).execute(new Integer[]{ 2000 });//跳转至您的应用主界面
    }

    @Override
    public void onAdPresent() {
        adContainer.setVisibility(View.VISIBLE);
        System.out.println("加载广告成功");
    }

    private final RelativeLayout adContainer;
    final MainActivity activity;
}
