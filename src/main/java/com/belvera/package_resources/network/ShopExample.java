/*
 * Command-line check of a few shop calls. Each call runs to its first answer and prints its code,
 * its payload as JSON, and its message when there is one. A call that fails prints its exception,
 * and the calls after it still run.
 */
package com.belvera.package_resources.network;

import com.belvera.glasses.api.MainApiService;
import com.google.gson.Gson;
import com.module.me.ui.api.CouponService;
import com.module.me.ui.api.OrderManageService;
import com.xiaobin.common.base.bean.BaseResponse;

import io.reactivex.Flowable;

/**
 * Calls a few jobs on the shop server and prints what came back:
 * ShopExample BASE_URL KEY [ORDER_ID]
 */
public class ShopExample {

    public static void main(String[] args) {
        // args[0] is the base URL and args[1] the key, so fewer than two arguments throws before
        // any call is made.
        String key = args[1];
        ApiClient client = new ApiClient(args[0]);
        MainApiService main = client.create(MainApiService.class);
        show("adverts", main.getAdvs());
        show("user info", main.getUserInfo(key));
        show("coupons", client.create(CouponService.class).getCouponList(key, 10, 1, 1));
        // This posts a real order_cancel to the server; without a third argument it cancels order
        // 1.
        show("cancel order", client.create(OrderManageService.class).cancelOrder(key, args.length > 2 ? args[2] : "1"));
    }

    private static void show(String job, Flowable<? extends BaseResponse<?>> call) {
        try {
            BaseResponse<?> answer = call.blockingFirst();
            System.out.println(job + ": code " + answer.getCode() + " " + new Gson().toJson(answer.getDatas())
                    + (answer.getMessage() == null ? "" : " " + answer.getMessage()));
        } catch (RuntimeException e) {
            System.out.println(job + ": " + e);
        }
    }
}
