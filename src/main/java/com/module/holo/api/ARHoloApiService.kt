/*
 * Declares the Retrofit calls the holo module uses: fetching frame info, fetching goods for a
 * machine or face type, and checking an add-to-cart request. Each call returns a cold RxJava
 * Flowable of a shared wrapper bean, and nothing is sent until subscription.
 */
package com.module.holo.api

import com.module.holo.enity.Check2Buy
import com.module.holo.enity.Face16InfoBean
import com.module.holo.enity.GoodsBean
import com.xiaobin.common.base.bean.BaseArrayResultBean
import com.xiaobin.common.base.bean.BaseResultBean

import io.reactivex.Flowable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All query parameters here are nullable. Retrofit omits any that are null, so getFrameList(key,
 * null, null, null) sends only key.
 */
@JvmSuppressWildcards // else Kotlin hands Retrofit Map<String, ?>, which it refuses
interface ARHoloApiService {

    /**
     * These must be compile-time constants for use in annotations. checkAdd2Cart posts to the bare
     * entry path, so its map must carry whatever selects the action.
     */
    companion object {
        //商品列表
        const val GoodsList = "/ztc_mo_bile/index.php?app=index&wwi=getAdvMachineInfo"
        //框信息
        const val FrameList = "/ztc_mo_bile/index.php?app=frame&wwi=index"
    }

    //框信息
    @GET(FrameList)
    fun getFrameList(@Query("key") key: String?,
                     @Query("face_type_id") face_type_id: String?,
                     @Query("device_type") device_type: String?,
                     @Query("style_id") style_id: String?,
    ): Flowable<BaseArrayResultBean<Face16InfoBean>>

    //商品列表
    @GET(GoodsList)
    fun getGoodsList(
            @Query("key") key: String?,
            @Query("goods_id") goods_id: String?,
            @Query("is_mobile") is_mobile: String?,
            @Query("gc_id") gc_id: String?,
            @Query("code") code: String?,
            @Query("machine_id") machine_id: String?,
            @Query("face_type_id") face_type_id: String?,
    ): Flowable<BaseResultBean<GoodsBean>>

    //Add2Cart
    @POST("/ztc_mo_bile/index.php")
    @FormUrlEncoded
    fun checkAdd2Cart(@FieldMap map: Map<String, Any>): Flowable<BaseResultBean<Check2Buy>>
}
