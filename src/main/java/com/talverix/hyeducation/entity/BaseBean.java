/*
 * Generic response envelope: subclasses fix T, so getData returns the typed payload with no cast.
 */
package com.talverix.hyeducation.entity;

/**
 * 服务器返回的公共结构: {"status":200,"msg":"...","data":...}; T 为 data 的类型
 */
public class BaseBean<T> {
    /**
     * An int, so a missing key reads as 0 rather than failing.
     */
    private int status;
    private String msg;
    private T data;

    public int getStatus() { return status; }

    public String getMsg() { return msg; }

    public T getData() { return data; }
}
