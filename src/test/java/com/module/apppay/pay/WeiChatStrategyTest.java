/*
 * Runs WeiChatStrategy under Robolectric with the WeChat open SDK, faking only the installed
 * WeChat package and the activity launches. Each entry point is checked by decoding the Intent
 * extras the SDK started. Replies are then fed back through the app's entry activities, or through
 * onResp, to a JPayListener that records every callback in heard, so a whole sequence of callbacks
 * can be compared at once. setUp clears the strategy singleton so every test starts from a new
 * instance. installWeChat must run before a call reaches the SDK; without it, the entry points
 * report WEIXIN_VERSION_LOW instead.
 */
package com.module.apppay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.ztc.mobile.wxapi.WXEntryActivity;
import com.ztc.mobile.wxapi.WXPayEntryActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class WeiChatStrategyTest {

    /** Each callback as "kind code result". */
    private final List<String> heard = new ArrayList<>();
    /**
     * One listener serves every call in a test, so heard shows the order of its callbacks and any
     * extra or missing ones.
     */
    private final JPayListener listener = new JPayListener() {
        public void onHandleSuccess(int code, String result) { heard.add("success " + code + " " + result); }
        public void onHandleError(int code, String result) { heard.add("error " + code + " " + result); }
        public void onHandleCancel(int code, String result) { heard.add("cancel " + code + " " + result); }
    };
    private Application app;
    private WeiChatStrategy strategy;

    @Before
    public void setUp() throws Exception {
        // The strategy is held in the static field mInstance. Setting that field to null makes
        // getInstance build a new strategy bound to this test's activity instead of reusing one
        // made in an earlier test.
        Field single = WeiChatStrategy.class.getDeclaredField("mInstance");
        single.setAccessible(true);
        single.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // setup() drives the activity through create, start and resume, so the strategy is built
        // around a live Activity.
        strategy = WeiChatStrategy.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The WeChat app, as the SDK checks it: its signature and its open SDK level. */
    private void installWeChat() throws Exception {
        // The SDK accepts WeChat only when the package signature matches its own constant. The
        // test reads that constant by reflection and installs it, rather than repeating it.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        // The metadata Bundle stands for what the SDK reads from WeChat's manifest.
        // OPEN_SDK_VERSION is set to the SDK's own Build.SDK_INT, and a pay entry class name is
        // included.
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** What the SDK started in WeChat; shares send from a thread of their own. */
    private Bundle sentToWeChat() throws InterruptedException {
        // Polls the shadow application's started-activity queue up to 100 times, 50 ms apart, for
        // about 5 seconds in all. getNextStartedActivity removes the intent it returns, so each
        // call consumes one send and the next call sees the next send.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                // Every send must be addressed to the WeChat package, never to this app.
                assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
                return intent.getExtras();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing reached WeChat");
    }

    /** WeChat's reply, delivered to an entry activity as WeChat delivers it. */
    private void replyFromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        // Builds the intent WeChat would send back through the SDK's MMessageActV2 channel. It is
        // addressed to the given entry class in com.ztc.mobile, with the response written into the
        // bundle by toBundle.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.ztc.mobile";
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // Robolectric records the started intent rather than launching it, so the test takes the
        // intent back, adds the SDK's message token, and builds the entry activity from it.
        Intent intent = shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // isFinishing after create shows that the entry activity handled the reply and closed
        // itself in the same step.
        assertTrue(Robolectric.buildActivity(entry, intent).create().get().isFinishing());
    }

    @Test
    public void payReachesWeChatAndItsReplyTheListener() throws Exception {
        installWeChat();
        Map<String, String> params = new HashMap<>();
        params.put("partnerId", "1900000109");
        params.put("prepayId", "wx201410272009395522657a690389285100");
        params.put("nonceStr", "n0nce");
        params.put("timeStamp", "1412000000");
        params.put("sign", "S1GN");
        // pay builds a PayReq from the five map entries and adds the app id and the fixed package
        // value "Sign=WXPay". Decoding the extras with fromBundle shows exactly what reached
        // WeChat.
        strategy.pay(params, listener);
        PayReq req = new PayReq();
        req.fromBundle(sentToWeChat());
        assertEquals(WeiChatStrategy.getAPPID(), req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("wx201410272009395522657a690389285100", req.prepayId);
        assertEquals("n0nce", req.nonceStr);
        assertEquals("1412000000", req.timeStamp);
        assertEquals("S1GN", req.sign);
        assertEquals("Sign=WXPay", req.packageValue);

        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.errStr = "paid";
        // A pay reply with errCode 0 reaches the listener as a success, with errStr as its result.
        replyFromWeChat(resp, WXPayEntryActivity.class);
        assertEquals(List.of("success 0 paid"), heard);
    }

    @Test
    public void loginBringsTheAuthCodeToTheListener() throws Exception {
        installWeChat();
        // Login sends an auth request with scope snsapi_userinfo and the given state. On the way
        // back, the reply's code rather than errStr becomes the success result.
        strategy.startWXLogin("st4te", listener);
        SendAuth.Req req = new SendAuth.Req(sentToWeChat());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("st4te", req.state);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "AUTHC0DE";
        replyFromWeChat(resp, WXEntryActivity.class);
        assertEquals(List.of("success 0 AUTHC0DE"), heard);
    }

    @Test
    public void sharesAMiniProgram() throws Exception {
        installWeChat();
        strategy.miniProgramShare(new byte[]{1, 2, 3}, "pages/goods?id=7", "Glasses", "desc", "https://m.shop.example/7", listener);
        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat());
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("pages/goods.html?id=7", mini.path); // the SDK adds .html
        assertEquals("YOUR_MINI_PROGRAM_ID@app", mini.userName); // the SDK adds @app
        assertEquals("https://m.shop.example/7", mini.webpageUrl);
        assertEquals("Glasses", req.message.title);
        // miniProgramShare takes no scene argument, and this share goes to WXSceneSession.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        resp.errStr = "shared";
        replyFromWeChat(resp, WXEntryActivity.class);
        assertEquals(List.of("success 0 shared"), heard);
    }

    @Test
    public void sharesAWebPageWithItsThumbnailToTheSceneItsFlagPicks() throws Exception {
        installWeChat();
        // Encodes a real PNG and serves it from a second MockWebServer, so wechatShare fetches the
        // thumbnail over HTTP.
        Bitmap image = Bitmap.createBitmap(240, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer images = new MockWebServer();
        images.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        Map<String, String> param = new HashMap<>();
        param.put("url", "https://m.shop.example/goods/7");
        param.put("title", "Glasses");
        param.put("imageurl", images.url("/thumb.png").toString());
        // Flag 1 sends the share to WXSceneTimeline.
        strategy.wechatShare(1, param, listener);
        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat());
        // The image server is shut down only after the send has been seen, because the thumbnail
        // has to be downloaded before the share goes out.
        images.shutdown();
        assertEquals("https://m.shop.example/goods/7", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Glasses", req.message.title);
        // With no description in the map, the message carries "" rather than null.
        assertEquals("", req.message.description);
        assertTrue(req.message.thumbData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);

        // Without imageurl the share still goes out, with thumbData left null. Flag 2 sends it to
        // WXSceneFavorite.
        param.remove("imageurl");
        strategy.wechatShare(2, param, listener);
        req = new SendMessageToWX.Req(sentToWeChat());
        assertNull(req.message.thumbData);
        assertEquals(SendMessageToWX.Req.WXSceneFavorite, req.scene);
        // A flag other than 1 or 2, here 5, sends the share to WXSceneSession.
        strategy.wechatShare(5, param, listener);
        assertEquals(SendMessageToWX.Req.WXSceneSession, new SendMessageToWX.Req(sentToWeChat()).scene);
        // The three shares recorded nothing, so onResp is the only callback. Code -2 is reported
        // as a cancel, with its text passed through unchanged.
        strategy.onResp(-2, "back");
        assertEquals(List.of("cancel -2 back"), heard);

        ShadowBitmapFactory.setAllowInvalidImageData(false); // undecodable bytes give null, as on a device
        images = new MockWebServer(); // an answer that is no image: the share goes without a thumbnail
        images.enqueue(new MockResponse().setBody("<html>moved</html>"));
        param.put("imageurl", images.url("/thumb.png").toString());
        // Flag 0 with a body that is not an image still sends the share, without a thumbnail. Only
        // thumbData is checked here.
        strategy.wechatShare(0, param, listener);
        assertNull(new SendMessageToWX.Req(sentToWeChat()).message.thumbData);
        images.shutdown();
    }

    @Test
    public void sharesAnImage() throws Exception {
        installWeChat();
        Bitmap image = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
        // The bitmap is encoded into imageData and also used for a thumbnail. The result arrives
        // only through onResp, where 0 means success.
        strategy.wechatShare(1, image, listener);
        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat());
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        assertTrue(req.message.thumbData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        strategy.onResp(0, "shared");
        assertEquals(List.of("success 0 shared"), heard);
    }

    @Test
    public void givesTheApiWhenWeChatIsThere() throws Exception {
        installWeChat();
        // When WeChat is installed, getmIWXAPI returns the API object and reports nothing to the
        // listener.
        assertNotNull(strategy.getmIWXAPI(listener));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void everyEntryPointTellsTheListenerWhenWeChatIsMissing() {
        // The error text is compared exactly as the strategy sends it, under the code
        // WEIXIN_VERSION_LOW.
        String low = "error " + WeiChatStrategy.WEIXIN_VERSION_LOW + " 未安装微信或者微信版本过低";
        strategy.pay(new HashMap<>(), listener);
        strategy.startWXLogin("s", listener);
        strategy.miniProgramShare(null, "p", "t", "d", "u", listener);
        strategy.wechatShare(0, new HashMap<>(), listener);
        strategy.wechatShare(0, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), listener);
        // getmIWXAPI returns null and still reports the error, which makes the sixth entry. The
        // five calls before it report once each, in call order, and none of the six starts an
        // activity.
        assertNull(strategy.getmIWXAPI(listener));
        assertEquals(List.of(low, low, low, low, low, low), heard);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onRespSortsTheCodesAndClearsTheListenerAfterOneResult() throws Exception {
        installWeChat();
        // Each round starts a login so a listener is set, then delivers a code followed by a late
        // 0. Tracing the rounds: -1 gives an error with code PAY_ERROR and result r-1, -2 and -4
        // each give a cancel, and -3 gives nothing. No late 0 is ever recorded, so only the first
        // result of each round reaches the listener.
        int[] codes = {-1, -2, -4, -3};
        for (int code : codes) {
            strategy.startWXLogin("s", listener);
            strategy.onResp(code, "r" + code);
            strategy.onResp(0, "late");
        }
        assertEquals(List.of("error " + WeiChatStrategy.PAY_ERROR + " r-1", "cancel -2 r-2", "cancel -4 r-4"), heard);
    }

    @Test
    public void nullPathParamOrBitmapSendsNothing() throws Exception {
        installWeChat();
        // A null path, null map or null bitmap is dropped silently: nothing is sent to WeChat and
        // the listener hears nothing, not even an error.
        strategy.miniProgramShare(null, null, "t", "d", "u", listener);
        strategy.wechatShare(0, (Map<String, String>) null, listener);
        strategy.wechatShare(0, (Bitmap) null, listener);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(heard.isEmpty());
    }
}
