/*
 * Holds the result of a bridge call as status, message and data. toString serializes the whole
 * object with JsonUtils into the JSON string that the handlers pass to their callback.
 */
package com.caltavan.component.web.handler;

import androidx.annotation.NonNull;

import webutil.JsonUtils;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 调用Js的回调
 *
 * @param <T> 回调参数类型
 */
public class HandlerCallBack<T> implements Serializable {

    public String status;

    public String message;

    public T data;

    /**
     * The message defaults to an empty string, not null.
     */
    public HandlerCallBack(@STATUS String status, T data) {
        this(status, "", data);
    }

    public HandlerCallBack(@STATUS String status,String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    /**
     * The annotation is kept only in source and only applies to parameters. It groups the three
     * status strings but does not restrict, at runtime, what a caller passes.
     */
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS{
        String Success = "success";
        String Fail = "fail";
        String Cancel = "cancel";
    }
}
