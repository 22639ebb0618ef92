package com.module.me.ui.bean

//物流信息
data class OrderDeliverBean(val express_name: String? = null, val shipping_code: String? = null)
