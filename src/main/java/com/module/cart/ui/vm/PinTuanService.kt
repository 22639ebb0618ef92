/*
 * Declares the HTTP calls for group buying, goods detail, cart, payment and order actions against
 * one PHP entry point, as a Retrofit interface whose implementation Retrofit generates. Every
 * method returns an RxJava Flowable, so no request is sent until a caller subscribes. Each
 * response is wrapped in one of the shared base beans rather than returned as a bare payload. The
 * methods share no state and need no call order. Each call stands alone and carries its own key
 * argument where it sends one.
 */
package com.module.cart.ui.vm

import com.module.apppay.pay.PayLayoutBean
import com.module.cart.ui.bean.AddressCalcBean
import com.module.cart.ui.bean.CartNumber
import com.module.cart.ui.bean.Check2AddCart
import com.module.cart.ui.bean.GoodsCommentBean
import com.module.cart.ui.bean.GoodsSpecDataBean
import com.module.cart.ui.bean.GroupData
import com.module.cart.ui.bean.JoinGroupBean
import com.module.cart.ui.bean.PinTuanGoodsInfo
import com.module.cart.ui.bean.PinTuanListBean
import com.module.cart.ui.bean.PinTuanOrderBean
import com.module.holo.enity.GoodsBean
import com.xiaobin.common.base.bean.BaseArrayNewDataBean
import com.xiaobin.common.base.bean.BaseArrayResultBean
import com.xiaobin.common.base.bean.BaseNothingBean
import com.xiaobin.common.base.bean.BaseResultBean
import com.xiaobin.common.base.bean.PayMessageInfo
import com.xiaobin.common.base.bean.pintuan.PtChainListBean

import io.reactivex.Flowable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL has. Query and field names are sent exactly as written in the
 * annotations. Nullable parameters are left out of the request when the caller passes null, so
 * getPtOrderList with a null order_key sends no order_key at all.
 */
@JvmSuppressWildcards // else Kotlin hands Retrofit Map<String, ?>, which it refuses
interface PinTuanService {

    companion object {
        //拼团首页
        const val PIN_TUAN_HOME = "/ztc_mo_bile/index.php?app=member_group_buy"

        //拼团商品
        const val PIN_TUAN_GOODS = "/ztc_mo_bile/index.php?app=goods&wwi=goods_detail"

        //商品规格
        const val GOODS_SPEC = "/ztc_mo_bile/index.php?app=goods&wwi=get_goods_detail"

        //商品评论
        const val GOODS_EVALUATE = "/ztc_mo_bile/index.php?app=goods&wwi=goods_evaluate"

        //检查拼团库存
        const val GROUP_VERIFY= "/ztc_mo_bile/index.php?app=member_group_buy&wwi=group_verify"

        //刷新拼团组
        const val REFRESH_GROUP_BUY= "/ztc_mo_bile/index.php?app=member_group_buy&wwi=get_group_list"

        //参团信息
        const val JOIN_GROUP_BUY= "/ztc_mo_bile/index.php?app=member_group_buy&wwi=join_group_info"

        //拼团订单列表
        const val GET_PHYSICAL_ORDER= "/ztc_mo_bile/index.php?app=member_group_buy&wwi=order_list"

        //列表商品
        const val GoodsList = "/ztc_mo_bile/index.php?app=index&wwi=getAdvMachineInfo"
        //分享小程序
        const val SHARE_MINI_PROGRAM = "/ztc_mo_bile/index.php?app=member_group_buy&wwi=wx_xiao_qrcode"

        //支付接口
        const val PAY_INFO = "/ztc_mo_bile/index.php?app=member_buy&wwi=pay"
        //支付接口新
        const val PAY_INFO2 = "/ztc_mo_bile/index.php?app=member_payment&wwi=pay_new"

        //取消订单
        const val CANCEL_ORDER = "/ztc_mo_bile/index.php?app=member_order&wwi=order_cancel"

        //删除订单
        const val REMOVE_ORDER = "/ztc_mo_bile/index.php?app=member_order&wwi=order_delete"
        //确认订单
        const val RECEIVE_ORDER = "/ztc_mo_bile/index.php?app=member_order&wwi=order_receive"
        //获取拼团点列
        const val PT_CHAIN = "/ztc_mo_bile/index.php?app=member_group_buy&wwi=get_pick_shop_list"
        //帮助拼团
        const val ZHU_LI = "/ztc_mo_bile/index.php?app=member_buy&wwi=join_group_help"
    }

    //拼团首页
    @GET(PIN_TUAN_HOME)
    fun getPinTuanDatas(@Query("curpage") curpage:Int,@Query("page") page:Int,@Query("group_buy") group_buy:String,
            @Query("brand_id") brand_id:String,
            @Query("group_second_id") group_second_id:String,
            @Query("group_id") group_id:String,
            @Query("group_buy_index_id") group_buy_index_id: String,
            @Query("keyword") keyword:String
    ): Flowable<BaseResultBean<PinTuanListBean>>

    //拼团首页点列
    @GET(PT_CHAIN)
    fun getPtChainList(@Query("key") key: String?,@Query("goods_id") goods_id: String?): Flowable<BaseArrayResultBean<PtChainListBean>>

    //拼团商品详情
    @GET(PIN_TUAN_GOODS)
    fun getGoodsInfo(@Query("goods_id")goodsId:String,@Query("key") key:String): Flowable<BaseResultBean<PinTuanGoodsInfo>>

    //帮助拼团
    @POST(ZHU_LI)
    @FormUrlEncoded
    fun postZhuLi(@Field("key") key:String,@Field("group_detail_id") group_detail_id:String): Flowable<BaseNothingBean>

    //拼团订单列表
    @GET(GET_PHYSICAL_ORDER)
    fun getPtOrderList(@Query("key") key: String?, @Query("group_state")group_state: String?, @Query("order_key")order_key: String?, @Query("page")page: Int, @Query("curpage") curpage: Int): Flowable<BaseArrayNewDataBean<PinTuanOrderBean>>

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

    //商品规格
    @GET(GOODS_SPEC)
    fun getGoodsSpecInfo(@Query("key") key:String,@Query("goods_id") goodsId:String): Flowable<BaseResultBean<GoodsSpecDataBean>>

    //商品评论
    @GET(GOODS_EVALUATE)
    fun getEvaluate(@QueryMap map: Map<String, Any>): Flowable<BaseResultBean<GoodsCommentBean>>

    //add 2 cart
    @POST("/ztc_mo_bile/index.php")
    @FormUrlEncoded
    fun checkAddCart(@FieldMap map: Map<String, Any>): Flowable<BaseResultBean<Check2AddCart>>

    //查询购物车商品数量
    @POST("/ztc_mo_bile/index.php")
    @FormUrlEncoded
    fun getMemberCart(@FieldMap map: Map<String, Any>): Flowable<BaseResultBean<CartNumber>>

    //地址运费计算
    @GET("/ztc_mo_bile/index.php")
    fun getGoodsCalc(@QueryMap map: Map<String, Any>): Flowable<BaseResultBean<AddressCalcBean>>

    //favorite
    @POST("/ztc_mo_bile/index.php")
    @FormUrlEncoded
    fun changeFavorites(@FieldMap map: Map<String, Any>): Flowable<BaseNothingBean>

    //领取代金券
    @FormUrlEncoded
    @POST("/ztc_mo_bile/index.php")
    fun getVoucherFree(@FieldMap map: Map<String, Any>): Flowable<BaseNothingBean>

    //分享小程序
    @GET(SHARE_MINI_PROGRAM)
    fun getShareMiniProgramCode(@Query("key") key:String,@Query("goods_id") goods_id:String,@Query("group_detail_id") group_detail_id:String,@Query("type") type:String): Flowable<BaseResultBean<String>>

    //拼团参团信息
    @GET(JOIN_GROUP_BUY)
    fun getJoinGroupBuyInfo(@Query("key") key:String,@Query("goods_id") goods_id:String,@Query("group_detail_id") group_detail_id:String): Flowable<BaseResultBean<JoinGroupBean>>

    //拼团组
    @GET(REFRESH_GROUP_BUY)
    fun getGroupList(@Query("goods_id") goods_id:String): Flowable<BaseArrayResultBean<GroupData>>

    //检查拼团库存
    @GET(GROUP_VERIFY)
    fun getGroupVerify(@Query("key") key:String,@Query("goods_id") goods_id:String,@Query("eye_type") eye_type:String): Flowable<BaseNothingBean>

    //支付接口
    @FormUrlEncoded
    @POST(PAY_INFO)
    fun getPayInfo(@Field("key") key: String,@Field("pay_sn") paySn: String): Flowable<BaseResultBean<PayLayoutBean>>

    //支付接口新
     @FormUrlEncoded
    @POST(PAY_INFO2)
    fun getPayInfo2(@Field("key") key: String, @Field("pay_sn") paySn: String, @Field("rcb_pay") rcb_pay: String, @Field("pd_pay") pd_pay: String, @Field("password")  password: String,@Field("payment_code") payment_code:String): Flowable<PayMessageInfo>

    //操作参数(key,order_id)
    @FormUrlEncoded
    @POST(CANCEL_ORDER)
    fun cancelOrder(@Field("key") key: String?,@Field("order_id") order_id: String?): Flowable<BaseNothingBean>

    /**
     * Sends the same two form fields as cancelOrder and differs only in the path. The methods that
     * post to the bare "/ztc_mo_bile/index.php" have no selector in the path, so whatever routing
     * the server needs can only come from their maps.
     */
    @FormUrlEncoded
    @POST(REMOVE_ORDER)
    fun removeOrder(@Field("key") key: String?,@Field("order_id") order_id: String?): Flowable<BaseNothingBean>

    /**
     * Posts key and order_id to RECEIVE_ORDER. The body is parsed only as BaseNothingBean, so a
     * caller learns the outcome from that wrapper or from the Flowable's error path.
     */
    @FormUrlEncoded
    @POST(RECEIVE_ORDER)
    fun recevieOrder(@Field("key") key: String?,@Field("order_id") order_id: String?): Flowable<BaseNothingBean>


}
