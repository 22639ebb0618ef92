package com.module.me.ui.bean

//礼券详情
data class CouponInformationBean(val voucher_id: String? = null, val voucher_title: String? = null, val voucher_price: String? = null, val voucher_state: Int = 0)
