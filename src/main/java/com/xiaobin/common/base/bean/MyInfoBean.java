/*
 * Member id and name as strings, filled from JSON; absent keys read null.
 */
package com.xiaobin.common.base.bean;

/**
 * 用户信息
 */
public class MyInfoBean {
    private String member_id;
    private String member_name;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }
}
