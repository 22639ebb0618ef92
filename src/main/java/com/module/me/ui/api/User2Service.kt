/*
 * Declares member endpoints for the checkout deduction amount, withdrawal requests and WeChat
 * authorisation. Withdrawals post bank holder, number, name, amount and password as form fields.
 * The inajax and cash_type integers are sent by Retrofit as their decimal text.
 */
package com.module.me.ui.api

import com.module.me.ui.bean.ReduceCashBean
import com.xiaobin.common.base.bean.BaseNothingBean
import com.xiaobin.common.base.bean.BaseResultBean
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface User2Service {
	companion object {
		//结算页面获取可用抵用金额
		const val REDUCECASH = "/ztc_mo_bile/index.php?app=member_buy&wwi=reduceCash"

		//新增提现记录
		const val PD_CASH_ADD = "/ztc_mo_bile/index.php?app=predeposit&wwi=pd_cash_add"

		/**
		 * Used by the two-argument getReduceCash overload, which Kotlin tells apart from the
		 * one-argument form only by its parameter list. It sends key and code as query parameters
		 * and expects no typed payload.
		 */
		const val wxAuthorize = "/ztc_mo_bile/index.php?app=wechat&wwi=authorize"

		//检查是否已经认证了微信
		const val wxAuth = "/ztc_mo_bile/index.php?app=wechat&wwi=is_auth"
	}

	/**
	 * 结算页面获取可用抵用金额
	 */
	@FormUrlEncoded
	@POST(REDUCECASH)
	fun getReduceCash(@Field("key") key: String): Flowable<BaseResultBean<ReduceCashBean>>

	/**
	 * 新增提现记录
	 */
	@FormUrlEncoded
	@POST(PD_CASH_ADD)
	fun addPdCash(
			@Field("key") key: String,
			@Field("type") type: String,
			@Field("pdc_bank_user") pdc_bank_user: String,
			@Field("pdc_bank_no") pdc_bank_no: String,
			@Field("pdc_bank_name") pdc_bank_name: String,
			@Field("pdc_amount") pdc_amount: String,
			@Field("password") password: String,
			@Field("form_submit") form_submit: String,
			@Field("inajax") inajax: Int,
			@Field("cash_type") cash_type: Int
	): Flowable<BaseNothingBean>


	/**
	 * 微信授权
	 */
	@GET(wxAuthorize)
	fun getReduceCash(@Query("key") key: String,
	                  @Query("code") code: String): Flowable<BaseNothingBean>


	/**
	 * Queries wxAuth with only the key, and the response payload is a bare Int inside
	 * BaseResultBean.
	 */
	@GET(wxAuth)
	fun isWxAuth(@Query("key") key: String): Flowable<BaseResultBean<Int>>
}
