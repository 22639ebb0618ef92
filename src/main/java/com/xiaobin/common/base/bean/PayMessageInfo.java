package com.xiaobin.common.base.bean;

import java.util.Map;

/**
 * The whole body of pay_new: datas holds partnerId, prepayId, nonceStr, timeStamp and sign, the
 * map that WeiChatStrategy.pay takes.
 */
public class PayMessageInfo extends BaseResponse<Map<String, String>> {
}
