package com.module.cart.ui.bean

//购物车商品数量
data class CartNumber(val cart_count: Int = 0)
