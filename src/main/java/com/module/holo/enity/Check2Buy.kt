package com.module.holo.enity

//加入购物车检查
data class Check2Buy(val goods_id: String? = null, val state: Int = 0)
