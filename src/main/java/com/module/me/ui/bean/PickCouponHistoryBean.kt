package com.module.me.ui.bean

//赠送记录
data class PickCouponHistoryBean(val voucher_id: String? = null, val ztc_code: String? = null)
