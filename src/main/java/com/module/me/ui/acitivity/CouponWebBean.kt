package com.module.me.ui.acitivity

//扫码核销
data class CouponWebBean(val url: String? = null)
