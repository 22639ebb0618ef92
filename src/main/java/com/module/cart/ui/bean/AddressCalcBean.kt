package com.module.cart.ui.bean

//地址运费
data class AddressCalcBean(val freight: String? = null)
