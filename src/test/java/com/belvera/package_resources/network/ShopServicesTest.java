/*
 * Checks both directions of every call that the service interfaces built by ApiClient make,
 * against a local MockWebServer. In one direction, the JSON the test enqueues must come back as
 * the typed result. In the other, the request the server records must carry the expected method,
 * query path and form body. Each test makes a call through datas or ok, which enqueues a reply and
 * blocks until it is answered, and then checks the recorded request with sent. Recorded requests
 * are read back in arrival order, so the sent checks must follow the same order as the calls they
 * match.
 */
package com.belvera.package_resources.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.belvera.glasses.api.MainApiService;
import com.module.cart.ui.vm.PinTuanService;
import com.module.holo.api.ARHoloApiService;
import com.module.holo.api.HoloApiService;
import com.module.me.ui.api.CouponService;
import com.module.me.ui.api.OrderManageService;
import com.module.me.ui.api.SettingManageService;
import com.module.me.ui.api.User2Service;
import com.module.me.ui.api.VipService;
import com.xiaobin.common.base.bean.BaseResponse;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Each service as ApiClient creates it, against a server that the test answers for. */
public class ShopServicesTest {

    /**
     * As a JUnit rule the server is started before each test and shut down after it, so every test
     * gets a fresh port and an empty request queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private ApiClient client;

    @Before
    public void setUp() {
        client = new ApiClient(server.url("/").toString());
    }

    /** Answers the next call with the body (' stands for ") and runs the call. */
    private <T> T answer(String body, Flowable<T> call) {
        // The reply is queued before the call runs, so it is already waiting when the request
        // arrives. Swapping quotes lets the JSON be written without escapes, so {'code':200} goes
        // out as {"code":200}.
        server.enqueue(new MockResponse().setBody(body.replace('\'', '"')));
        // blockingFirst waits for the first emitted item, so by the time answer returns the server
        // has recorded the request and the reply has been decoded.
        return call.blockingFirst();
    }

    /**
     * Wraps the payload in the envelope that all these services share and returns only the decoded
     * datas. For example, datas("3", call) sends {"code":200,"datas":3} and yields 3 in whatever
     * type the call declares.
     */
    private <T> T datas(String datas, Flowable<? extends BaseResponse<T>> call) {
        return answer("{'code':200,'datas':" + datas + "}", call).getDatas();
    }

    /**
     * Used for calls whose payload is not checked. The reply carries the string '1' as datas and
     * only code 200 is asserted, so the envelope must decode even when datas is a plain string
     * rather than the declared type.
     */
    private void ok(Flowable<? extends BaseResponse<?>> call) {
        assertEquals(200, answer("{'code':200,'datas':'1'}", call).getCode());
    }

    /** Checks what the server got next: method, path after /ztc_mo_bile/index.php, form body. */
    private void sent(String method, String path, String form) throws InterruptedException {
        // takeRequest blocks until a request has been recorded and hands requests back oldest
        // first. Each sent therefore checks the oldest call that has not yet been checked.
        RecordedRequest request = server.takeRequest();
        assertEquals(method, request.getMethod());
        // Every request goes to the same script path. The path argument is only the query string,
        // and it is empty for calls that carry app and wwi in the form body.
        assertEquals("/ztc_mo_bile/index.php" + path, request.getPath());
        // A GET request has an empty body, so its expected form is "". A POST body is field=value
        // pairs joined by &, compared as one exact string.
        assertEquals(form, request.getBody().readUtf8());
    }

    /**
     * Builds a map from alternating key and value arguments. A LinkedHashMap keeps insertion
     * order, so the encoded form or query lists the fields in the order they were given, and the
     * exact-string checks in sent depend on that. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException on the last key, and a key that is not a String fails the
     * cast.
     */
    private static Map<String, Object> form(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void home() throws Exception {
        MainApiService main = client.create(MainApiService.class);
        assertEquals("amy", datas("{'member_id':'7','member_name':'amy'}", main.getUserInfo("K1")).getMember_name());
        // The query holds the fixed app and wwi pairs first, then the key argument.
        sent("GET", "?app=member_index&wwi=index&key=K1", "");
        // Reading the second element with get(1) proves that the whole array was decoded, not just
        // its first item. The same pattern recurs in the list checks below.
        assertEquals("b.jpg", datas("{'adv_list':[{'adv_pic':'a.jpg'},{'adv_pic':'b.jpg'}]}", main.getAdvs()).getAdv_list().get(1).getAdv_pic());
        sent("GET", "?app=index&wwi=index_adv", "");
        assertEquals(Integer.valueOf(3), datas("3", main.getMsgCount("K1")));
        sent("GET", "?app=member_chat&wwi=get_msg_count&key=K1", "");
        assertEquals("1", datas("'1'", main.bindJPush("K1", "RID9")));
        // bindJPush is a POST that splits its fields: app and wwi go in the query, while key and
        // registration_id go in the form body.
        sent("POST", "?app=member_index&wwi=push", "key=K1&registration_id=RID9");
    }

    @Test
    public void arTryOn() throws Exception {
        ARHoloApiService ar = client.create(ARHoloApiService.class);
        assertEquals("2", datas("[{'style_id':'1'},{'style_id':'2'}]", ar.getFrameList("K1", "3", "pad", "2")).get(1).getStyle_id());
        sent("GET", "?app=frame&wwi=index&key=K1&face_type_id=3&device_type=pad&style_id=2", "");
        // HoloApiService works through the same client. Its getGoodsList sends client=android,
        // unlike PinTuanService's getGoodsList in groupBuyBrowsing, which sends the same fields
        // without it.
        assertEquals("g2", datas("{'goods_list':[{'goods_id':'g1'},{'goods_id':'g2'}]}",
                client.create(HoloApiService.class).getGoodsList("K1", "g1", "1", "4", "c", "m5", "3", "android"))
                .getGoods_list().get(1).getGoods_id());
        sent("GET", "?app=index&wwi=getAdvMachineInfo&key=K1&goods_id=g1&is_mobile=1&gc_id=4&code=c&machine_id=m5&face_type_id=3&client=android", "");
        // checkAdd2Cart takes a whole map and posts it as the form body to the bare script path,
        // so app and wwi travel inside the body.
        assertEquals(1, datas("{'goods_id':'g1','state':1}", ar.checkAdd2Cart(form("app", "member_cart", "wwi", "check", "goods_id", "g1"))).getState());
        sent("POST", "", "app=member_cart&wwi=check&goods_id=g1");
    }

    @Test
    public void groupBuyBrowsing() throws Exception {
        PinTuanService pt = client.create(PinTuanService.class);
        assertEquals("g2", datas("{'group_list':[{'goods_id':'g1'},{'goods_id':'g2'}]}",
                pt.getPinTuanDatas(2, 10, "1", "b", "s", "g", "i", "kw")).getGroup_list().get(1).getGoods_id());
        // The two int arguments 2 and 10 go out as curpage=2 and page=10, in that order.
        sent("GET", "?app=member_group_buy&curpage=2&page=10&group_buy=1&brand_id=b&group_second_id=s&group_id=g&group_buy_index_id=i&keyword=kw", "");
        assertEquals("north", datas("[{'chain_name':'south'},{'chain_name':'north'}]", pt.getPtChainList("K1", "g1")).get(1).getChain_name());
        sent("GET", "?app=member_group_buy&wwi=get_pick_shop_list&key=K1&goods_id=g1", "");
        assertEquals("99.00", datas("{'goods_id':'g1','goods_price':'99.00'}", pt.getGoodsInfo("g1", "K1")).getGoods_price());
        sent("GET", "?app=goods&wwi=goods_detail&goods_id=g1&key=K1", "");
        assertEquals("-2.5", datas("{'spec_name':'-2.5'}", pt.getGoodsSpecInfo("K1", "g1")).getSpec_name());
        sent("GET", "?app=goods&wwi=get_goods_detail&key=K1&goods_id=g1", "");
        // getEvaluate takes a map but sends it as GET query parameters. The int 1 is written as
        // curpage=1.
        assertEquals("nice", datas("{'goods_eval_list':[{'geval_content':'ok'},{'geval_content':'nice'}]}",
                pt.getEvaluate(form("goods_id", "g1", "curpage", 1))).getGoods_eval_list().get(1).getGeval_content());
        sent("GET", "?app=goods&wwi=goods_evaluate&goods_id=g1&curpage=1", "");
        assertEquals(2, datas("{'goods_list':[{},{}]}", pt.getGoodsList("K1", "g1", "1", "4", "c", "m5", "3")).getGoods_list().size());
        sent("GET", "?app=index&wwi=getAdvMachineInfo&key=K1&goods_id=g1&is_mobile=1&gc_id=4&code=c&machine_id=m5&face_type_id=3", "");
        assertEquals(2, datas("{'group_detail_id':'d8','need_num':2}", pt.getJoinGroupBuyInfo("K1", "g1", "d8")).getNeed_num());
        sent("GET", "?app=member_group_buy&wwi=join_group_info&key=K1&goods_id=g1&group_detail_id=d8", "");
        assertEquals("d9", datas("[{'group_detail_id':'d8'},{'group_detail_id':'d9'}]", pt.getGroupList("g1")).get(1).getGroup_detail_id());
        sent("GET", "?app=member_group_buy&wwi=get_group_list&goods_id=g1", "");
        // datas can also be a bare JSON string, which is decoded straight to a String.
        assertEquals("https://img.shop.example/qr.png", datas("'https://img.shop.example/qr.png'", pt.getShareMiniProgramCode("K1", "g1", "d8", "1")));
        sent("GET", "?app=member_group_buy&wwi=wx_xiao_qrcode&key=K1&goods_id=g1&group_detail_id=d8&type=1", "");
    }

    @Test
    public void groupBuyBuying() throws Exception {
        PinTuanService pt = client.create(PinTuanService.class);
        ok(pt.getGroupVerify("K1", "g1", "left"));
        sent("GET", "?app=member_group_buy&wwi=group_verify&key=K1&goods_id=g1&eye_type=left", "");
        assertEquals("c5", datas("{'cart_id':'c5'}", pt.checkAddCart(form("app", "member_cart", "wwi", "cart_add", "goods_id", "g1", "quantity", 2))).getCart_id());
        sent("POST", "", "app=member_cart&wwi=cart_add&goods_id=g1&quantity=2");
        assertEquals(4, datas("{'cart_count':4}", pt.getMemberCart(form("app", "member_cart", "wwi", "cart_count", "key", "K1"))).getCart_count());
        sent("POST", "", "app=member_cart&wwi=cart_count&key=K1");
        // getGoodsCalc takes a map like the POST calls, but sends it as a GET query with an empty
        // body. The int 3 becomes area_id=3.
        assertEquals("8.00", datas("{'freight':'8.00'}", pt.getGoodsCalc(form("app", "goods", "wwi", "calc", "area_id", 3))).getFreight());
        sent("GET", "?app=goods&wwi=calc&area_id=3", "");
        ok(pt.changeFavorites(form("app", "member_favorites", "wwi", "favorites_add", "goods_id", "g1")));
        sent("POST", "", "app=member_favorites&wwi=favorites_add&goods_id=g1");
        ok(pt.getVoucherFree(form("app", "member_voucher", "wwi", "voucher_free", "voucher_t_id", "t1")));
        sent("POST", "", "app=member_voucher&wwi=voucher_free&voucher_t_id=t1");
        ok(pt.postZhuLi("K1", "d8"));
        // postZhuLi carries app and wwi in the query and its two arguments in the body.
        sent("POST", "?app=member_buy&wwi=join_group_help", "key=K1&group_detail_id=d8");
        assertEquals("s2", datas("[{'order_sn':'s1'},{'order_sn':'s2'}]", pt.getPtOrderList("K1", "1", "kw", 10, 2)).get(1).getOrder_sn());
        // The ints 10 and 2 appear as page=10 and curpage=2, after the string arguments.
        sent("GET", "?app=member_group_buy&wwi=order_list&key=K1&group_state=1&order_key=kw&page=10&curpage=2", "");
    }

    @Test
    public void paying() throws Exception {
        PinTuanService pt = client.create(PinTuanService.class);
        assertEquals("59.00", datas("{'pay_sn':'P1','pay_amount':'59.00'}", pt.getPayInfo("K1", "P1")).getPay_amount());
        // getPayInfo is a POST even though its name starts with get.
        sent("POST", "?app=member_buy&wwi=pay", "key=K1&pay_sn=P1");
        // getPayInfo2 returns datas as a map from String to String. Its five keys are the same
        // keys that WeiChatStrategyTest passes to WeiChatStrategy.pay.
        Map<String, String> wx = datas("{'partnerId':'190','prepayId':'wx2','nonceStr':'n','timeStamp':'14','sign':'S'}",
                pt.getPayInfo2("K1", "P1", "0", "1", "pw", "wxpay"));
        // Comparing the five values as one list means a single failure message shows all of them
        // at once.
        assertEquals(List.of("190", "wx2", "n", "14", "S"), List.of(wx.get("partnerId"), wx.get("prepayId"), wx.get("nonceStr"), wx.get("timeStamp"), wx.get("sign")));
        sent("POST", "?app=member_payment&wwi=pay_new", "key=K1&pay_sn=P1&rcb_pay=0&pd_pay=1&password=pw&payment_code=wxpay");
    }

    @Test
    public void orders() throws Exception {
        OrderManageService orders = client.create(OrderManageService.class);
        assertEquals("30", datas("{'order_id':'9','order_state':'30'}", orders.getOrderInformation("K1", "9")).getOrder_state());
        sent("GET", "?app=member_order&wwi=order_info&key=K1&order_id=9", "");
        ok(orders.cancelOrder("K1", "9"));
        sent("POST", "?app=member_order&wwi=order_cancel", "key=K1&order_id=9");
        ok(orders.cancelGroupBuy("K1", "S9"));
        sent("POST", "?app=member_group_buy&wwi=cancel_group", "key=K1&order_sn=S9");
        assertEquals("SF1", datas("{'express_name':'SF','shipping_code':'SF1'}", orders.getOrderDeliverInformation("K1", "9")).getShipping_code());
        // getOrderDeliverInformation is a POST, with order_id in the body.
        sent("POST", "?app=member_order&wwi=search_deliver", "key=K1&order_id=9");
        ok(orders.postShopPick("K1", "Z7", "S9"));
        sent("POST", "?app=member_group_buy&wwi=ztc_shop_pick", "key=K1&ztc_code=Z7&order_sn=S9");
        ok(orders.recevieOrder("K1", "9"));
        sent("POST", "?app=member_order&wwi=order_receive", "key=K1&order_id=9");
        // PinTuanService has its own cancel, delete and receive calls. Cancel and receive hit the
        // same endpoints as OrderManageService, so both interfaces are checked for identical
        // requests.
        PinTuanService pt = client.create(PinTuanService.class);
        ok(pt.cancelOrder("K1", "9"));
        sent("POST", "?app=member_order&wwi=order_cancel", "key=K1&order_id=9");
        ok(pt.removeOrder("K1", "9"));
        sent("POST", "?app=member_order&wwi=order_delete", "key=K1&order_id=9");
        ok(pt.recevieOrder("K1", "9"));
        sent("POST", "?app=member_order&wwi=order_receive", "key=K1&order_id=9");
    }

    @Test
    public void coupons() throws Exception {
        CouponService coupons = client.create(CouponService.class);
        assertEquals("v2", datas("{'voucher_list':[{'voucher_id':'v1'},{'voucher_id':'v2'}]}", coupons.getCouponList("K1", 10, 1, 2))
                .getVoucher_list().get(1).getVoucher_id());
        // getCouponList("K1", 10, 1, 2) maps its ints in order to page=10, voucher_state=1 and
        // curpage=2.
        sent("GET", "?app=member_voucher&wwi=voucher_list&key=K1&page=10&voucher_state=1&curpage=2", "");
        assertEquals("v3", datas("{'voucher_id':'v3'}", coupons.getVoucher("K1", "t1")).getVoucher_id());
        sent("GET", "?app=member_voucher&wwi=get_voucher&key=K1&voucher_t_id=t1", "");
        assertEquals("https://m.shop.example/v", datas("{'url':'https://m.shop.example/v'}", coupons.qrGetVoucher("K1")).getUrl());
        sent("POST", "?app=member_voucher&wwi=qr_get_voucher", "key=K1");
        assertEquals("t2", datas("[{'voucher_t_id':'t1'},{'voucher_t_id':'t2'}]", coupons.getCouponCenterList("K1", 10, 1)).get(1).getVoucher_t_id());
        sent("GET", "?app=member_voucher&wwi=get_voucher_center&key=K1&page=10&curpage=1", "");
        assertEquals(5, datas("{'voucher_count':5}", coupons.myBonus("K1")).getVoucher_count());
        sent("POST", "?app=member_voucher&wwi=my_bonus", "key=K1");
        assertEquals(2, datas("{'voucher_id':'v1','voucher_state':2}", coupons.getCouponInfo("K1", "v1")).getVoucher_state());
        sent("POST", "?app=member_voucher&wwi=voucher_info", "key=K1&voucher_id=v1");
        ok(coupons.recyclerCoupon("K1", "v1"));
        sent("POST", "?app=member_voucher&wwi=voucher_recycle", "key=K1&voucher_id=v1");
        ok(coupons.pickCoupon("K1", "v1", "Z7"));
        sent("POST", "?app=member_voucher&wwi=voucher_pick", "key=K1&voucher_id=v1&ztc_code=Z7");
        assertEquals("Z8", datas("[{'ztc_code':'Z7'},{'ztc_code':'Z8'}]", coupons.pickCouponHistory("K1", 10, 1)).get(1).getZtc_code());
        // pickCouponHistory splits its fields: the paging values go in the query, while key goes
        // in the body.
        sent("POST", "?app=member_voucher&wwi=voucher_recycle_list&page=10&curpage=1", "key=K1");
    }

    @Test
    public void settings() throws Exception {
        SettingManageService settings = client.create(SettingManageService.class);
        ok(settings.saveNickName("K1", "Amy Li"));
        // The space in the name is encoded as %20 in the form body, not as +.
        sent("POST", "?app=member_index&wwi=update_name", "key=K1&member_truename=Amy%20Li");
        ok(settings.logOut("K1"));
        // logOut is a GET, so key travels in the query.
        sent("GET", "?app=member_index&wwi=is_logoff&key=K1", "");
    }

    @Test
    public void walletAndWeChatBinding() throws Exception {
        User2Service user = client.create(User2Service.class);
        assertEquals("12.50", datas("{'reduce_cash':'12.50'}", user.getReduceCash("K1")).getReduce_cash());
        sent("POST", "?app=member_buy&wwi=reduceCash", "key=K1");
        // The ten arguments map in order to the form fields, and the two ints become inajax=1 and
        // cash_type=2.
        ok(user.addPdCash("K1", "bank", "Amy", "6222", "ICBC", "100", "pw", "ok", 1, 2));
        sent("POST", "?app=predeposit&wwi=pd_cash_add",
                "key=K1&type=bank&pdc_bank_user=Amy&pdc_bank_no=6222&pdc_bank_name=ICBC&pdc_amount=100&password=pw&form_submit=ok&inajax=1&cash_type=2");
        // User2Service has two getReduceCash overloads. The one-argument version posts to
        // reduceCash, while the two-argument version sends a GET to the wechat authorize endpoint
        // with the code.
        ok(user.getReduceCash("K1", "AUTHC0DE"));
        sent("GET", "?app=wechat&wwi=authorize&key=K1&code=AUTHC0DE", "");
        assertEquals(Integer.valueOf(1), datas("1", user.isWxAuth("K1")));
        sent("GET", "?app=wechat&wwi=is_auth&key=K1", "");
    }

    @Test
    public void vipVouchers() throws Exception {
        assertEquals("VIP 20", datas("[{'voucher_t_title':'VIP 10'},{'voucher_t_title':'VIP 20'}]",
                client.create(VipService.class).getVipVoucher("K1")).get(1).getVoucher_t_title());
        sent("GET", "?app=member_voucher&wwi=vip_voucher&key=K1", "");
    }

    @Test
    public void errorPaths() throws Exception {
        // A null argument drops its field instead of sending an empty value. A null key leaves
        // only order_id=9 in the body, and a null order_id leaves only key=K1.
        ok(client.create(PinTuanService.class).removeOrder(null, "9"));
        sent("POST", "?app=member_order&wwi=order_delete", "order_id=9");
        ok(client.create(PinTuanService.class).removeOrder("K1", null));
        sent("POST", "?app=member_order&wwi=order_delete", "key=K1");

        Map<String, Object> withNull = new HashMap<>(form("app", "member_cart", "goods_id", null));
        // assertThrows covers both building the call and running it, so the test passes whichever
        // step rejects the null map value.
        assertThrows(IllegalArgumentException.class, () -> client.create(HoloApiService.class).checkAdd2Cart(withNull).blockingFirst());
        assertEquals(2, server.getRequestCount()); // the refused map never left

        // A non-200 envelope still decodes rather than throwing. Code and message are filled from
        // the reply, and datas is null because the reply has none.
        BaseResponse<?> refused = answer("{'code':400,'message':'login first'}", client.create(MainApiService.class).getUserInfo("old"));
        assertEquals(400, refused.getCode());
        assertEquals("login first", refused.getMessage());
        assertNull(refused.getDatas());
    }
}
