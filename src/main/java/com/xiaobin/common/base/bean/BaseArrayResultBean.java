/*
 * Answer envelope whose datas is a JSON array parsed into List<T>.
 */
package com.xiaobin.common.base.bean;

import java.util.List;

public class BaseArrayResultBean<T> extends BaseResponse<List<T>> {
}
