package com.ztc.mobile.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.module.apppay.pay.WeiChatStrategy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a login or share here; the reply goes on to WeiChatStrategy's listener. A login
 * reply brings the auth code, any other the reply's errStr.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeiChatStrategy.getAPPID()).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : resp.errStr;
        WeiChatStrategy.getInstance(this).onResp(resp.errCode, result);
        finish();
    }
}
