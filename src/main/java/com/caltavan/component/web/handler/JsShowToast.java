/*
 * Handles "showToast" by passing the page's message to the feature provider in WebConfig, then
 * replying "success" with an empty object straight after.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.JsonUtils;

import java.io.Serializable;

public class JsShowToast extends NamedBridgeHandler {

    @Override
    public String getJsName() {
        return "showToast";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        WebConfig.getInstance().getFeatureProvider().showToast(request.message);
        HandlerCallBack<Object> result = new HandlerCallBack<>("success", new Object());
        function.onCallBack(result.toString());
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        public String message;

        /**
         * Other classes cannot construct a Request; in this handler instances come only from
         * parsing the page's JSON.
         */
        private Request() {}
    }
}
