package com.dg.inmathwork.baseclass;

/**
 * The server's envelope: code 0 is success, any other code comes with its message in msg.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
