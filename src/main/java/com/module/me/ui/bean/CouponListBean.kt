package com.module.me.ui.bean

//礼券列表
data class CouponListBean(val voucher_list: List<CouponInformationBean>? = null)
