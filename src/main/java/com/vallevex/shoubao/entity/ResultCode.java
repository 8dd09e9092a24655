/*
 * Holds only the status code and message of a reply.
 */
package com.vallevex.shoubao.entity;

/**
 * 任意接口返回的结果码, resultCode 0 为成功
 */
public class ResultCode {
    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
