package com.module.cart.ui.bean

//加入购物车
data class Check2AddCart(val cart_id: String? = null)
