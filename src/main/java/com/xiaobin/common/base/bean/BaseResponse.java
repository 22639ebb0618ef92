package com.xiaobin.common.base.bean;

/**
 * The shop server's answer: code (200 on success), message, and the payload in datas.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T datas;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getDatas() {
        return datas;
    }
}
