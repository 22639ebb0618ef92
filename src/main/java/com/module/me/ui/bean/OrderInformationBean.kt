package com.module.me.ui.bean

//订单详情
data class OrderInformationBean(val order_id: String? = null, val order_sn: String? = null, val order_state: String? = null, val order_amount: String? = null)
