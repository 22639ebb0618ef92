package com.module.me.ui.bean

//领取的礼券
data class GetCouponVoucherIdBean(val voucher_id: String? = null)
