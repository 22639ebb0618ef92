package com.ztc.mobile.wxapi;

/**
 * WeChat answers a pay request here; the reply goes on to WeiChatStrategy's listener.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
