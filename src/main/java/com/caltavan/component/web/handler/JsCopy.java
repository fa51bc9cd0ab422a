/*
 * Handles the copy bridge call. It reads content from the JSON request, passes it to
 * CommonUtils.copyText, and replies Success with an empty object.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.CommonUtils;
import webutil.JsonUtils;

import java.io.Serializable;

/**
 * 复制文本
 */
public class JsCopy extends NamedBridgeHandler {

    @Override
    public String getJsName() {
        return "copy";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        // The reply does not depend on the result of copyText; it is Success whenever the request
        // parses.
        CommonUtils.copyText(request.content);
        function.onCallBack(new HandlerCallBack<>(HandlerCallBack.STATUS.Success,new Object()).toString());
    }

    public static class Request implements Serializable {
        public String content;
    }
}
