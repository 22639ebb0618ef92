package com.module.cart.ui.bean

//拼团组
data class GroupData(val group_detail_id: String? = null, val need_num: Int = 0)
