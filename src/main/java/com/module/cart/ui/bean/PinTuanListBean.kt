package com.module.cart.ui.bean

//拼团首页
data class PinTuanListBean(val group_list: List<PinTuanGoodsInfo>? = null)
