package com.module.me.ui.bean

//会员优惠券
data class VipVoucherBean(val voucher_t_id: String? = null, val voucher_t_title: String? = null)
