/*
 * Answer envelope that adds nothing to BaseResponse; datas is parsed as T.
 */
package com.xiaobin.common.base.bean;

public class BaseResultBean<T> extends BaseResponse<T> {
}
