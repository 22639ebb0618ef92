/*
 * Holds pay_sn and pay_amount; with private fields and no setters, only JSON parsing fills them.
 */
package com.module.apppay.pay;

/**
 * 支付页信息
 */
public class PayLayoutBean {
    private String pay_sn;
    private String pay_amount;

    public String getPay_sn() {
        return pay_sn;
    }

    public String getPay_amount() {
        return pay_amount;
    }
}
