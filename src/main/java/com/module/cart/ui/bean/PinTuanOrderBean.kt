package com.module.cart.ui.bean

//拼团订单
data class PinTuanOrderBean(val order_id: String? = null, val order_sn: String? = null, val group_state: String? = null)
