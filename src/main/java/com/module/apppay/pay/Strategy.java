/*
 * Pays with a string map and reports the outcome to the given listener.
 */
package com.module.apppay.pay;

import java.util.Map;

/**
 * 支付方式
 */
public interface Strategy {
    void pay(Map<String, String> pay, JPayListener listener);
}
