/*
 * Wraps the WeChat Open SDK behind the Strategy interface so callers can start payment, login,
 * web-page, image and mini-program sharing through one process-wide instance. Each entry point
 * first stores the caller's JPayListener and re-creates and registers the IWXAPI with the fixed
 * app id. It then checks that WeChat is installed and supports the pay API level, and sends one
 * request. Share requests are built and sent on a new background thread. Results reach the
 * listener only when onResp is called with the SDK's error code; since one listener field is
 * shared, only the latest request's listener is notified.
 */
package com.module.apppay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaobin.common.utils.log.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 微信
 */
public class WeiChatStrategy implements Strategy {

    /**
     * Error code given to onHandleError when onResp receives ERR_COMM; the codes below are used
     * for a missing or too-old WeChat and for bad parameters.
     */
    public static final int PAY_ERROR = 3;
    public static final int WEIXIN_VERSION_LOW = 1;                 //微信版本过低
    public static final int PAY_PARAMETERS_ERROE = 2;               //参数有错误
    /**
     * Lazily created singleton that keeps the Context of the first Activity passed to getInstance;
     * later calls return the same object whatever Activity they pass.
     */
    private static WeiChatStrategy mInstance;

    private Context mContext;
    private IWXAPI mIWXAPI;
    private JPayListener mJPayListener;

    private WeiChatStrategy(Context context) {
        mContext = context;
    }

    /**
     * The outer null test skips locking once the instance exists, and the inner test stops two
     * threads that both saw null from creating two instances.
     */
    public static WeiChatStrategy getInstance(Activity context) {
        if (mInstance == null) {
            synchronized (WeiChatStrategy.class) {
                if (mInstance == null) {
                    mInstance = new WeiChatStrategy(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void pay(Map<String, String> pay, JPayListener callBackInterface) {
        this.mJPayListener = callBackInterface;
        try {
            startWXPay(
                    pay.get("partnerId"),
                    pay.get("prepayId"),
                    pay.get("nonceStr"),
                    pay.get("timeStamp"),
                    pay.get("sign"),
                    this.mJPayListener);

        } catch (Exception e) {
            Log.i("微信支付", e.toString());
        }
    }

    /**
     * Creates and registers a fresh IWXAPI on every call. Each entry point calls it first, so
     * mIWXAPI is set before checkWx or sendReq uses it.
     */
    public void init(String appId) {
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, appId);
        mIWXAPI.registerApp(appId);
    }

    /**
     * Returns null until init has run at least once.
     */
    public IWXAPI getWXApi() {
        return mIWXAPI;
    }

    /**
     * 微信登陆
     */
    public void startWXLogin(final String state, JPayListener callBackInterface) {
        try {
            mJPayListener = callBackInterface;
            // init has to come before checkWx, which calls methods on mIWXAPI.
            init(getAPPID());
            if (!checkWx()) {
                if (callBackInterface != null) {
                    callBackInterface.onHandleError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
                }
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests a code that allows reading the user's profile; state comes
            // back in the response so the caller can match it to this request.
            req.scope = "snsapi_userinfo";
            req.state = state;
            mIWXAPI.sendReq(req);
        } catch (Exception e) {
            Log.i("微信登陆", e.toString());
        }
    }

    /**
     * 微信支付
     */
    private void startWXPay(String partnerId, String prepayId,
                            String nonceStr, String timeStamp, String sign, JPayListener callBackInterface) {
        mJPayListener = callBackInterface;
        init(getAPPID());
        if (!checkWx()) {
            if (callBackInterface != null) {
                callBackInterface.onHandleError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }
        PayReq req = new PayReq();
        // Must equal the app id registered in init for the SDK to accept the request.
        req.appId = getAPPID();
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        // Fixed package value the WeChat pay API expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        mIWXAPI.sendReq(req);
    }

    /**
     * 分享小程序
     *
     * @param path        分享小程序的路径
     * @param title       标题
     * @param description 描述
     * @param url         web兼容的网址
     */
    public void miniProgramShare(final byte[] thumb, final String path, final String title, final String description, final String url, JPayListener callBackInterface) {
        // Stored like login and pay do, so onResp reports this share's result to this listener.
        mJPayListener = callBackInterface;
        init(getAPPID());
        if (!checkWx()) {
            if (callBackInterface != null) {
                callBackInterface.onHandleError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }
        // A null path returns silently after the listener was already stored, so no callback fires
        // for this call.
        if (path == null) {
            return;
        }
        try {
            // The catch around this only covers starting the thread; exceptions thrown inside run
            // are not caught here.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 小程序类型：正式版
                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序源始ID
                    miniProgramObj.path = path; //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title; // 小程序标题
                    msg.description = description; // 小程序描述
                    msg.thumbData = thumb;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The timestamp plus a suffix gives each request its own transaction id so
                    // responses can be told apart.
                    req.transaction = System.currentTimeMillis() + "_share_miniProgram";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
                    mIWXAPI.sendReq(req);
                }
            }.start();
        } catch (Exception e) {
            Log.i("微信分享", e.toString());
        }
    }

    /**
     * 分享
     */
    public void wechatShare(final int flag, final Map<String, String> param, JPayListener callBackInterface) {
        mJPayListener = callBackInterface;
        init(getAPPID());
        if (!checkWx()) {
            if (callBackInterface != null) {
                callBackInterface.onHandleError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }
        // A null map returns silently, leaving the stored listener without a callback.
        if (param == null) {
            return;
        }
        try {
            new Thread() {
                public void run() {
                    super.run();
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = param.get("url");
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // A missing title, description or image URL becomes an empty string instead of
                    // null.
                    msg.title = TextUtils.isEmpty(param.get("title")) ? "" : param.get("title");
                    msg.description = TextUtils.isEmpty(param.get("description")) ? "" : param.get("description");
                    String imageUrl = TextUtils.isEmpty(param.get("imageurl")) ? "" : param.get("imageurl");
                    try {
                        // An empty image URL makes new URL throw MalformedURLException, which is
                        // an IOException, so the share still goes out, just without a thumbnail.
                        URL url = new URL(imageUrl);
                        InputStream is = url.openStream();
                        Bitmap bmp = BitmapFactory.decodeStream(is);
                        // Content that is no image decodes to null; the share then goes without a
                        // thumbnail. Scaled to 120x150 to keep the thumbnail small enough for WeChat.
                        if (bmp != null) {
                            bmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                            msg.setThumbImage(bmp);
                            // Recycled once setThumbImage has stored the thumbnail as bytes on the
                            // message, so the scaled copy is no longer needed.
                            bmp.recycle();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // Flag 1 posts to Moments and 2 saves to Favorites; any other value, e.g. 0,
                    // sends to a chat session.
                    switch (flag) {
                        case 1: //分享到朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            break;
                        case 2: //分享到微信收藏
                            req.scene = SendMessageToWX.Req.WXSceneFavorite;
                            break;
                        default:
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            break;
                    }
                    mIWXAPI.sendReq(req);
                }
            }.start();
        } catch (Exception e) {
            Log.i("微信分享", e.toString());
        }
    }

    /**
     * @function 图片分享
     */
    public void wechatShare(final int flag, final Bitmap bitmap, JPayListener callBackInterface) {
        mJPayListener = callBackInterface;
        init(getAPPID());
        if (!checkWx()) {
            if (callBackInterface != null) {
                callBackInterface.onHandleError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }
        if (bitmap == null) {
            return;
        }
        try {
            new Thread() {
                public void run() {
                    super.run();
                    // The full bitmap is the shared image and a separate 120x150 copy is the
                    // thumbnail, so only the copy is recycled and the caller's bitmap stays
                    // usable.
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
                    msg.setThumbImage(thumbBmp);
                    thumbBmp.recycle();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    switch (flag) {
                        case 1: //分享到朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            break;
                        case 2: //分享到微信收藏
                            req.scene = SendMessageToWX.Req.WXSceneFavorite;
                            break;
                        default:
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            break;
                    }
                    mIWXAPI.sendReq(req);
                }
            }.start();
        } catch (Exception e) {
            Log.i("微信分享", e.toString());
        }
    }

    /**
     * Runs the same init and install check as the entry points but returns null when WeChat is
     * unavailable, so callers must check for null. It does not store the listener for onResp.
     */
    public IWXAPI getmIWXAPI(JPayListener callBackInterface) {
        init(getAPPID());
        if (!checkWx()) {
            if (callBackInterface != null) {
                callBackInterface.onHandleError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return null;
        }
        return mIWXAPI;
    }

    /**
     * True only when the package is found, the SDK also reports WeChat installed, and its
     * supported API level reaches the payment level; login and sharing are held to that same
     * threshold. Any exception counts as unavailable.
     */
    private boolean checkWx() {
        try {
            return isWeixinAvilible()
                    && mIWXAPI.isWXAppInstalled()
                    && mIWXAPI.getWXAppSupportAPI()
                    >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        } catch (Exception e) {
            QLog.i(e.toString());
        }
        return false;
    }

    /**
     * Maps a BaseResp code onto the stored listener: ERR_OK to success, ERR_COMM to an error with
     * PAY_ERROR, and user cancel and auth denied both to cancel. Any other code notifies nothing.
     */
    public void onResp(int errCode, String result) {
        if (mJPayListener == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            mJPayListener.onHandleSuccess(errCode, result);
        } else if (errCode == BaseResp.ErrCode.ERR_COMM) {
            mJPayListener.onHandleError(PAY_ERROR, result);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mJPayListener.onHandleCancel(errCode, result);
        } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            mJPayListener.onHandleCancel(errCode, result);
        }
        // Cleared after every response, so a second response for the same request finds no
        // listener and is ignored.
        mJPayListener = null;
    }

    /**
     * 判断是否安装微信
     */
    private boolean isWeixinAvilible() {
        return appIsAvilible("com.tencent.mm");
    }

    /**
     * 检测某个app在手机中是否存在
     */
    private boolean appIsAvilible(String packageName) {
        // Compares each installed package's name in turn; on Android 11 and later this list only
        // holds packages visible to this app.
        List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The one id used for createWXAPI, registerApp and PayReq.appId, which must agree for requests
     * to be accepted.
     */
    public static String getAPPID() {
        return "YOUR_WECHAT_APP_ID";
    }
}
