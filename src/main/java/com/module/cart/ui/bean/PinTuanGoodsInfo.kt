package com.module.cart.ui.bean

//拼团商品
data class PinTuanGoodsInfo(val goods_id: String? = null, val goods_name: String? = null, val goods_price: String? = null)
