package com.xiaobin.common.base.bean;

import java.util.List;

/**
 * One page of a list; the caller asks for it by page size and curpage.
 */
public class BaseArrayNewDataBean<T> extends BaseResponse<List<T>> {
}
