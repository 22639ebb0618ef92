/*
 * Parsed evaluation list; the list and each of its fields may be null.
 */
package com.module.cart.ui.bean

//商品评论
data class GoodsCommentBean(val goods_eval_list: List<Comment>? = null) {
    data class Comment(val member_name: String? = null, val geval_content: String? = null)
}
