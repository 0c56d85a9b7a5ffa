/*
 * Checks the app's launch flow with Robolectric. On a first start the splash screen leads to the
 * guide, and the guide's enter button on its last page opens Home and clears the first-start flag.
 * Home's four tabs each host the expected fragment type, and a later splash then goes straight to
 * Home.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.fragment.DiscoverFragment;
import cn.garrenix.jtbang.fragment.MessageFragment;
import cn.garrenix.jtbang.fragment.MineFragment;
import cn.garrenix.jtbang.fragment.QuestionFragment;
import cn.garrenix.jtbang.net.PreferenceKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class StartTest extends ServerTestCase {

    @Test
    public void firstStartPassesTheGuideToHomeAndLaterStartsGoStraightHome() throws Exception {
        Intent next = nextScreenAfterSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.activity_guide_pager);
        // The enter button is looked up on the page at the current item, so the pager is moved to
        // the last one; with four pages, count - 1 gives index 3.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Runs the work that the page change posted to the main looper before the page's views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        guide.pages.get(pager.getCurrentItem()).findViewById(R.id.item_guide_page_enter).performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default of true makes this fail if the flag was never written, so passing proves the
        // guide stored false.
        assertFalse(JTBApplication.preferences.getBoolean(PreferenceKeys.keyIsFirstStart, true));

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) homeActivity.findViewById(android.R.id.tabhost);
        String[] tags = {"question", "message", "discover", "mine"};
        Class<?>[] fragments = {QuestionFragment.class, MessageFragment.class, DiscoverFragment.class, MineFragment.class};
        for (int i = 0; i < tags.length; i++) {
            tabs.setCurrentTabByTag(tags[i]);
            // FragmentTabHost adds the tab's fragment through a fragment transaction, so the
            // looper is idled before the fragment is looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragments[i].isInstance(homeActivity.getSupportFragmentManager().findFragmentByTag(tags[i])));
        }

        // The splash step runs again in the same test, so the first-start flag, now false, is what
        // sends it to Home.
        assertEquals(HomeActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());
    }
}
