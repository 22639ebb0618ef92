/*
 * One chain list entry: chain_id and chain_name, both null when absent from the JSON.
 */
package com.xiaobin.common.base.bean.pintuan;

/**
 * 拼团自提点
 */
public class PtChainListBean {
    private String chain_id;
    private String chain_name;

    public String getChain_id() {
        return chain_id;
    }

    public String getChain_name() {
        return chain_name;
    }
}
