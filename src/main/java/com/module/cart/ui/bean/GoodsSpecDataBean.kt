package com.module.cart.ui.bean

//商品规格
data class GoodsSpecDataBean(val goods_id: String? = null, val spec_name: String? = null)
