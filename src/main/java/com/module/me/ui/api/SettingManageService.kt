/*
 * Declares two account endpoints. One is a form POST that updates the name, sending the new value
 * as member_truename. The other is a GET to the is_logoff action with only the key in the query.
 */
package com.module.me.ui.api

import com.xiaobin.common.base.bean.BaseNothingBean
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SettingManageService {
	companion object {
		const val SAVE_NICK_NAME = "/ztc_mo_bile/index.php?app=member_index&wwi=update_name"
		const val Logout = "/ztc_mo_bile/index.php?app=member_index&wwi=is_logoff"
	}

	/**
	 * 更新昵称
	 */
	@FormUrlEncoded
	@POST(SAVE_NICK_NAME)
	fun saveNickName(@Field("key") key: String,
	                 @Field("member_truename") name: String): Flowable<BaseNothingBean>

	/**
	 * 退出登录
	 */
	@GET(Logout)
	fun logOut(@Query("key") key: String): Flowable<BaseNothingBean>
}
