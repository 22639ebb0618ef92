/*
 * Declares Retrofit calls to the server's mobile PHP endpoint, each returning an RxJava Flowable
 * of a BaseResponse wrapper. Callers subscribe to run the request.
 */
package com.module.holo.api;

import com.module.holo.enity.Check2Buy;
import com.module.holo.enity.GoodsBean;
import com.xiaobin.common.base.bean.BaseResponse;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HoloApiService {

    String GoodsList = "/ztc_mo_bile/index.php?app=index&wwi=getAdvMachineInfo";


    /**
     * Each map entry is sent as a form field in the request body. The leading slash resolves
     * against the base URL's host root.
     */
    @FormUrlEncoded
    @POST("/ztc_mo_bile/index.php")
    Flowable<BaseResponse<Check2Buy>> checkAdd2Cart(@FieldMap Map<String, Object> maps);

    /**
     * Retrofit omits any query parameter passed as null, so callers can leave optional filters
     * unset.
     */
    @GET(GoodsList)
    Flowable<BaseResponse<GoodsBean>> getGoodsList(@Query("key") String key,
                                                   @Query("goods_id") String goods_id,
                                                   @Query("is_mobile") String is_mobile,
                                                   @Query("gc_id") String gc_id,
                                                   @Query("code") String code,
                                                   @Query("machine_id") String machine_id,
                                                   @Query("face_type_id") String face_type_id,
                                                   @Query("client") String client);

}
