package cn.garrenix.jtbang;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.net.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导界面，最后一页进入首页
 */
public class GuideActivity extends ActionBarActivity {
    List<View> pages = new ArrayList<>();
    View[] indicators;
    private ViewPager viewPager;
    private int[] pageTextIds = {R.string.guide_page_ask, R.string.guide_page_answer, R.string.guide_page_share};

    private void initPages() {
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < pageTextIds.length; i++) {
            View page = inflater.inflate(R.layout.item_guide_page, null);
            ((TextView) page.findViewById(R.id.item_guide_page_text)).setText(pageTextIds[i]);
            pages.add(page);
        }
        // 只有最后一页显示进入按钮
        Button enterButton = (Button) pages.get(pages.size() - 1).findViewById(R.id.item_guide_page_enter);
        enterButton.setVisibility(View.VISIBLE);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHome();
            }
        });
        indicators = new View[]{findViewById(R.id.activity_guide_indicator_0),
                findViewById(R.id.activity_guide_indicator_1), findViewById(R.id.activity_guide_indicator_2)};
        viewPager = (ViewPager) findViewById(R.id.activity_guide_pager);
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * 记录首次启动已完成，进入首页
     */
    final void enterHome() {
        SharedPreferences.Editor editor = JTBApplication.preferences.edit();
        editor.putBoolean(PreferenceKeys.keyIsFirstStart, false);
        editor.commit();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initPages();
    }
}
