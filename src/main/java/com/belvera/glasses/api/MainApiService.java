/*
 * Declares the Retrofit calls for member info, advert list, unread message count and push
 * registration, each returning an RxJava Flowable. Every path starts with ApiField.platform, so
 * GETUSERINFO expands to "/ztc_mo_bile/index.php?app=member_index&wwi=index". Because the paths
 * begin with a slash, Retrofit resolves them against the host root of its base URL.
 */
package com.belvera.glasses.api;

import com.belvera.glasses.bean.MsgCountBean;
import com.belvera.package_resources.network.ApiField;
import com.xiaobin.common.base.bean.BaseResponse;
import com.xiaobin.common.base.bean.MainAdvsBean;
import com.xiaobin.common.base.bean.MyInfoBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainApiService {
    String GETUSERINFO = ApiField.platform + "/index.php?app=member_index&wwi=index";
    String ADV_LIST = ApiField.platform + "/index.php?app=index&wwi=index_adv";
    String MSG_COUNT = ApiField.platform + "/index.php?app=member_chat&wwi=get_msg_count";

    String setupJPush = ApiField.platform + "/index.php?app=member_index&wwi=push";

    @GET(GETUSERINFO)
    Flowable<BaseResponse<MyInfoBean>> getUserInfo(@Query("key") String key);

    @GET(ADV_LIST)
    Flowable<BaseResponse<MainAdvsBean>> getAdvs();

    @GET(MSG_COUNT)
    Flowable<MsgCountBean> getMsgCount(@Query("key") String key);

    @FormUrlEncoded
    @POST(setupJPush)
    Flowable<BaseResponse<String>> bindJPush(@Field("key") String key, @Field("registration_id") String registrationId);
}
