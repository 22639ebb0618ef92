package com.module.me.ui.bean

//可用抵用金额
data class ReduceCashBean(val reduce_cash: String? = null)
