package com.module.me.ui.bean

//可领取的优惠券
data class CouponCenterBean(val voucher_t_id: String? = null, val voucher_t_title: String? = null, val voucher_t_price: String? = null)
