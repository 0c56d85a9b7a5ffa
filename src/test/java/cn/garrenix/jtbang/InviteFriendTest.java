/*
 * Checks the invite screen's two grid items against whether the package named by
 * WXAPIFactory.WECHAT_PACKAGE is installed. Without it, each item shows a refusal toast and
 * WXAPIFactory.lastRequest stays empty. With it, item 0 sends a request for the session scene and
 * item 1 one for the timeline scene, each with its own title and the site's link.
 */
package cn.garrenix.jtbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class InviteFriendTest extends ServerTestCase {

    private static GridView openInvite() {
        // the intent Mine's invite item builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInviteFriendActivity.class);
        // The explicit intent is passed in so the screen starts exactly as it would from the mine
        // tab.
        UserInviteFriendActivity activity = Robolectric.buildActivity(UserInviteFriendActivity.class, intent).setup().get();
        return (GridView) activity.findViewById(R.id.activity_user_invite_friends_gridview);
    }

    @Test
    public void withoutWechatInstalledTheInviteIsRefusedWithItsMessage() {
        // lastRequest is static and outlives earlier tests, so it is cleared first; otherwise the
        // final null check could fail on a request from another test.
        WXAPIFactory.lastRequest = null;
        GridView grid = openInvite();
        for (int i = 0; i < 2; i++) {
            // Clears earlier toasts so each item's check sees only its own message.
            ShadowToast.reset();
            grid.performItemClick(null, i, i);
            assertEquals("您没有安装微信手机客户端", ShadowToast.getTextOfLatestToast());
        }
        assertNull(WXAPIFactory.lastRequest);
    }

    @Test
    public void withWechatInstalledFriendAndTimelineRequestsAreSent() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        // Registering a PackageInfo with that package name makes the package manager report the
        // package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        GridView grid = openInvite();

        grid.performItemClick(null, 0, 0);
        SendMessageToWX.Req request = WXAPIFactory.lastRequest;
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        assertEquals("分享一个免费的好东西给你", request.message.title);
        assertEquals(SITE, ((WXWebpageObject) request.message.mediaObject).webpageUrl);

        grid.performItemClick(null, 1, 1);
        // The same static field now holds the second request, which overwrites the first.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.lastRequest.scene);
        assertEquals("分享一个免费的好东西给大家", WXAPIFactory.lastRequest.message.title);
    }
}
