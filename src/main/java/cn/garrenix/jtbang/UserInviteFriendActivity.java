/*
 * Shows a two-cell grid of share targets and sends a fixed invitation web page through the WeChat
 * SDK, either to a single chat or to the timeline. onCreate runs initGrid and then registerWechat,
 * and both share methods use wxApi without a null check, so registration must happen before any
 * share call. Both share methods build the same page message, with the same link, description and
 * thumbnail, and differ only in title and scene.
 */
package cn.garrenix.jtbang;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class UserInviteFriendActivity extends ActionBarActivity {
    private GridView gridView;
    private static String shareUrl = "http://www.trafficqa.example";
    private static String shareTitleFriend = "分享一个免费的好东西给你";
    private static String shareTitleAll = "分享一个免费的好东西给大家";
    private static String shareDescription = "\u201c" + "交通帮" + "\u201d" +
            "是一款免费的交通问答应用软件，在这里可以咨询车辆、驾驶证、交通违法、出行等问题；可以与众" +
            "多热心网友讨论对交通问题看法，喊出自己的心声；还可以分享用车心得、经验！马上下载，与众多" +
            "网友一起共创省时、省心、省力的车生活。";
    /**
     * titles and icons are parallel arrays, one entry per grid cell, read by the adapter by
     * position.
     */
    String[] titles = {"微信", "朋友圈"};
    int[] icons = {R.drawable.other_icon_wx, R.drawable.other_icon_pyq};
    private IWXAPI wxApi;

    private void initGrid() {
        gridView = (GridView) findViewById(R.id.activity_user_invite_friends_gridview);
        gridView.setAdapter(new InviteFriendAdapter(this));
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * 微信注册
     */
    private void registerWechat() {
        // The same app id is passed to create the API object and to register it; the object is
        // kept for the share methods.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 邀请微信好友
     */
    final void shareToFriend() {
        // Without the client installed, a toast is shown and no request is built.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您没有安装微信手机客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = shareTitleFriend;
        mediaMessage.description = shareDescription;
        // The thumbnail resource must decode to a BitmapDrawable, or the cast throws.
        mediaMessage.setThumbImage(((BitmapDrawable) getResources().getDrawable(R.drawable.jtb_icon_rectangle)).getBitmap());

        // No scene is set here, so the request keeps the SDK's default scene rather than the
        // timeline.
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag for this request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = mediaMessage;
        wxApi.sendReq(request);
    }

    /**
     * 邀请微信朋友圈
     */
    final void shareToTimeline() {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您没有安装微信手机客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = shareTitleAll;
        mediaMessage.description = shareDescription;
        mediaMessage.setThumbImage(((BitmapDrawable) getResources().getDrawable(R.drawable.jtb_icon_rectangle)).getBitmap());

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // Setting the timeline scene is the only change besides the title.
        request.scene = SendMessageToWX.Req.WXSceneTimeline;
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = mediaMessage;
        wxApi.sendReq(request);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_invite_friends);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.invite_friend);
        initGrid();
        registerWechat();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
