/*
 * Exception with public code and reason fields; getMessage returns the text meant for the user.
 */
package com.caltavan.internet.handler;

/**
 * 接口业务错误：code、reason 及给用户看的 message
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String reason;

    public ResponseThrowable(int code, String reason, String message) {
        super(message);
        this.code = code;
        this.reason = reason;
    }
}
