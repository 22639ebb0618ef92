/*
 * Declares order-management endpoints for order detail, cancelling normal and group-buy orders,
 * logistics lookup, in-store pickup and confirming receipt. Only the detail call is a GET with
 * query parameters, and the others post form-encoded fields. Normal orders are addressed by
 * order_id, while the group-buy cancel and pickup calls take order_sn, and pickup also sends a
 * ztc_code.
 */
package com.module.me.ui.api

import com.module.me.ui.bean.OrderDeliverBean
import com.module.me.ui.bean.OrderInformationBean
import com.xiaobin.common.base.bean.BaseNothingBean
import com.xiaobin.common.base.bean.BaseResultBean
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderManageService {
	companion object {
		/**
		 * Used by getOrderInformation, the only GET here, so key and order_id travel in the URL
		 * query instead of a form body.
		 */
		const val ORDER_INFORMATION = "/ztc_mo_bile/index.php?app=member_order&wwi=order_info"
		const val CANCEL_ORDER = "/ztc_mo_bile/index.php?app=member_order&wwi=order_cancel"
		/**
		 * Goes to the member_group_buy module rather than member_order, and cancelGroupBuy
		 * identifies the order by order_sn, not order_id.
		 */
		const val CANCEL_GROUP_BUY_ORDER = "/ztc_mo_bile/index.php?app=member_group_buy&wwi=cancel_group"

		//我的拼团订单-已发货页面、已收货页面-查看物流信息
		const val ORDER_DELIVER_INFORMATION = "/ztc_mo_bile/index.php?app=member_order&wwi=search_deliver"

		//我的拼团订单(到店自提)
		const val SHOP_PICK = "/ztc_mo_bile/index.php?app=member_group_buy&wwi=ztc_shop_pick"

		//收货
		const val RECEIVE_ORDER = "/ztc_mo_bile/index.php?app=member_order&wwi=order_receive"
	}

	/**
	 * 订单详情
	 */
	@GET(ORDER_INFORMATION)
	fun getOrderInformation(@Query("key") key: String,
	                        @Query("order_id") order_id: String): Flowable<BaseResultBean<OrderInformationBean>>

	/**
	 * 普通订单取消
	 */
	@FormUrlEncoded
	@POST(CANCEL_ORDER)
	fun cancelOrder(@Field("key") key: String,
	                @Field("order_id") order_id: String): Flowable<BaseNothingBean>


	/**
	 * 拼团取消
	 */
	@FormUrlEncoded
	@POST(CANCEL_GROUP_BUY_ORDER)
	fun cancelGroupBuy(@Field("key") key: String,
	                   @Field("order_sn") order_sn: String): Flowable<BaseNothingBean>

	/**
	 * 我的拼团订单-已发货页面、已收货页面-查看物流信息
	 */
	@FormUrlEncoded
	@POST(ORDER_DELIVER_INFORMATION)
	fun getOrderDeliverInformation(@Field("key") key: String,
	                               @Field("order_id") order_id: String): Flowable<BaseResultBean<OrderDeliverBean>>

	/**
	 *  我的拼团订单(到店自提)
	 */
	@FormUrlEncoded
	@POST(SHOP_PICK)
	fun postShopPick(@Field("key") key: String,
	                 @Field("ztc_code") ztc_code: String,
	                 @Field("order_sn") order_sn: String): Flowable<BaseNothingBean>

	/**
	 * 订单收货
	 */
	@FormUrlEncoded
	@POST(RECEIVE_ORDER)
	fun recevieOrder(@Field("key") key: String,
	                 @Field("order_id") order_id: String): Flowable<BaseNothingBean>
}
