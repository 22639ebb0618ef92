package com.xiaobin.common.base.bean;

/**
 * An answer whose caller reads only code and message.
 */
public class BaseNothingBean extends BaseResponse<Object> {
}
