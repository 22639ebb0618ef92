/*
 * Declares one GET endpoint that returns the member's VIP voucher list as a BaseResultBean of
 * VipVoucherBean items, sending only the key.
 */
package com.module.me.ui.api

import com.module.me.ui.bean.VipVoucherBean
import com.xiaobin.common.base.bean.BaseResultBean
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface VipService {
	companion object {
		const val getVipVoucher = "/ztc_mo_bile/index.php?app=member_voucher&wwi=vip_voucher"

	}

	/**
	 * 会员优惠券列表
	 */
	@GET(getVipVoucher)
	fun getVipVoucher(@Query("key") key: String): Flowable<BaseResultBean<List<VipVoucherBean>>>
}
