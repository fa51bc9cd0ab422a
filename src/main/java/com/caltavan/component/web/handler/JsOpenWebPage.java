/*
 * Handles "openWebPage" by passing the requested URL to CommonUtils.openWebPage. It replies
 * "success" or "fail" with null data once that call reports its result through the callback.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.JsonUtils;
import webutil.CommonUtils;

import java.io.Serializable;

public class JsOpenWebPage extends NamedBridgeHandler {

    @Override
    public String getJsName() {
        return "openWebPage";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        // The reply is sent from the result callback rather than right after the call returns.
        CommonUtils.openWebPage(request.url, success -> {
            HandlerCallBack<Object> response = new HandlerCallBack<>(
                    success ? "success" : "fail", null);
            function.onCallBack(response.toString());
        });
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        public String url;
    }
}
