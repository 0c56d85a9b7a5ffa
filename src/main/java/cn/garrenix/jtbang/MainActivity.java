package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;

/**
 * 启动界面：展示开屏广告，之后由SplashTask进入引导或首页
 */
public class MainActivity extends ActionBarActivity {
    private static String adPlaceId = "jtbang_splash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RelativeLayout adView = (RelativeLayout) findViewById(R.id.activity_main_ad);
        new SplashAd(this, adView, new SplashAdCallback(this, adView), adPlaceId, true);
    }
}
