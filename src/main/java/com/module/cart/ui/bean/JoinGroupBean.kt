package com.module.cart.ui.bean

//参团信息
data class JoinGroupBean(val goods_id: String? = null, val group_detail_id: String? = null, val need_num: Int = 0)
