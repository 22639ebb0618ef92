package com.belvera.glasses.bean;

import com.xiaobin.common.base.bean.BaseResponse;

/**
 * The whole body of get_msg_count: datas is the number of unread messages.
 */
public class MsgCountBean extends BaseResponse<Integer> {
}
