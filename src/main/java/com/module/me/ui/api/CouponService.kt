/*
 * Declares the Retrofit endpoints for the member voucher features. These cover listing, claiming,
 * scan redemption, the claimable-coupon center, detail, recycling, transfer, transfer history and
 * bonus lookup. Each path constant carries its own app and wwi query parameters, and Retrofit
 * appends the annotated @Query values after them. The list, claim and center calls use GET, and
 * the rest post form-encoded bodies. Every call sends a key parameter first and returns an RxJava
 * Flowable. Its body is parsed into BaseResultBean with a typed payload, or into BaseNothingBean
 * for recycle and transfer.
 */
package com.module.me.ui.api

import com.module.me.ui.acitivity.CouponWebBean
import com.module.me.ui.bean.CouponCenterBean
import com.module.me.ui.bean.CouponInformationBean
import com.module.me.ui.bean.CouponListBean
import com.module.me.ui.bean.GetCouponVoucherIdBean
import com.module.me.ui.bean.MyBonusBean
import com.module.me.ui.bean.PickCouponHistoryBean
import com.xiaobin.common.base.bean.BaseNothingBean
import com.xiaobin.common.base.bean.BaseResultBean
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations, so a Flowable return type works only
 * when the Retrofit instance has an RxJava 2 call adapter. No request is sent until the Flowable
 * is subscribed.
 */
interface CouponService {
	/**
	 * Paths are const vals because annotation arguments must be compile-time constants. They start
	 * with a slash, so they resolve against the host of the base URL rather than any path it has.
	 * pickCouponHistory is the one mixed call: it posts key in the form body while sending page
	 * and curpage as URL query parameters.
	 */
	companion object {
		//礼券列表
		const val CP_LIST = "/ztc_mo_bile/index.php?app=member_voucher&wwi=voucher_list"

		//礼券领取
		const val get_voucher = "/ztc_mo_bile/index.php?app=member_voucher&wwi=get_voucher"

		//扫码核销
		const val qrGetVoucher = "/ztc_mo_bile/index.php?app=member_voucher&wwi=qr_get_voucher"

		//获取可领取的优惠券
		const val get_voucher_center = "/ztc_mo_bile/index.php?app=member_voucher&wwi=get_voucher_center"

		//礼券详情
		const val COUPON_INFO = "/ztc_mo_bile/index.php?app=member_voucher&wwi=voucher_info"

		//礼券回收
		const val recyclerCoupon = "/ztc_mo_bile/index.php?app=member_voucher&wwi=voucher_recycle"

		//礼券领取后去转赠
		const val pickCoupon = "/ztc_mo_bile/index.php?app=member_voucher&wwi=voucher_pick"

		//我的赠送记录
		const val pickCouponHistory = "/ztc_mo_bile/index.php?app=member_voucher&wwi=voucher_recycle_list"

		//查询我的优惠券
		const val myBonus = "/ztc_mo_bile/index.php?app=member_voucher&wwi=my_bonus"

	}


	/**
	 * 礼券列表
	 * voucher_state = 1 未核销
	 * voucher_state = 2 已核销
	 */
	@GET(CP_LIST)
	fun getCouponList(@Query("key") key: String,
	                  @Query("page") page: Int,
	                  @Query("voucher_state") voucher_state: Int,
	                  @Query("curpage") curpage: Int): Flowable<BaseResultBean<CouponListBean>>

	/**
	 * 领取
	 */
	@GET(get_voucher)
	fun getVoucher(@Query("key") key: String,
	               @Query("voucher_t_id") voucher_t_id: String): Flowable<BaseResultBean<GetCouponVoucherIdBean>>

	/**
	 * 扫码核销
	 */
	@FormUrlEncoded
	@POST(qrGetVoucher)
	fun qrGetVoucher(@Field("key") key: String): Flowable<BaseResultBean<CouponWebBean>>

	/**
	 * 获取可领取的优惠券
	 */
	@GET(get_voucher_center)
	fun getCouponCenterList(@Query("key") key: String,
	                        @Query("page") page: Int,
	                        @Query("curpage") curpage: Int): Flowable<BaseResultBean<List<CouponCenterBean>>>

	/**
	 * 查询我的优惠券
	 */
	@FormUrlEncoded
	@POST(myBonus)
	fun myBonus(@Field("key") key: String): Flowable<BaseResultBean<MyBonusBean>>

	/**
	 * 礼券详情
	 */
	@FormUrlEncoded
	@POST(COUPON_INFO)
	fun getCouponInfo(@Field("key") key: String,
	                  @Field("voucher_id") voucher_id: String): Flowable<BaseResultBean<CouponInformationBean>>

	/**
	 * 礼券回收
	 */
	@FormUrlEncoded
	@POST(recyclerCoupon)
	fun recyclerCoupon(@Field("key") key: String,
	                   @Field("voucher_id") voucher_id: String): Flowable<BaseNothingBean>

	/**
	 * 转赠
	 * voucher_id    礼券id
	 * ztc_code     接收人ztc_code 转赠人填写
	 */
	@FormUrlEncoded
	@POST(pickCoupon)
	fun pickCoupon(@Field("key") key: String,
	               @Field("voucher_id") voucher_id: String,
	               @Field("ztc_code") ztc_code: String): Flowable<BaseNothingBean>

	/**
	 * 我的赠送记录
	 */
	@FormUrlEncoded
	@POST(pickCouponHistory)
	fun pickCouponHistory(@Field("key") key: String,
	                      @Query("page") page: Int,
	                      @Query("curpage") curpage: Int): Flowable<BaseResultBean<List<PickCouponHistoryBean>>>

}
