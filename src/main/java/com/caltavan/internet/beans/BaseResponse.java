/*
 * Generic reply body: data is the payload, nextKey the cursor for the next page, total the item
 * count and message the server's text.
 */
package com.caltavan.internet.beans;

import java.io.Serializable;

/**
 * 分页及账单接口的统一返回
 */
public class BaseResponse<T> implements Serializable {
    public T data;
    public String nextKey;
    public int total;
    public String message;

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getMessage() {
        return message;
    }
}
