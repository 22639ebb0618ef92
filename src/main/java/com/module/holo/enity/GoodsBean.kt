/*
 * Goods list answer; the list and its fields stay null when absent.
 */
package com.module.holo.enity

//商品列表
data class GoodsBean(val goods_list: List<Goods>? = null) {
    data class Goods(val goods_id: String? = null, val goods_name: String? = null)
}
