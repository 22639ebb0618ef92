package com.module.me.ui.bean

//我的优惠券
data class MyBonusBean(val voucher_count: Int = 0)
