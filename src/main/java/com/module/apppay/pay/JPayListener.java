/*
 * Outcome callbacks, each given a code and result text; WeiChatStrategy calls one for each reply.
 */
package com.module.apppay.pay;

/**
 * 支付、登录、分享的结果回调
 */
public interface JPayListener {
    void onHandleSuccess(int code, String result);

    void onHandleError(int code, String result);

    void onHandleCancel(int code, String result);
}
