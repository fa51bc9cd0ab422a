/*
 * Registers the bridge name "requestPayment" and parses the page's data into a Request that holds
 * a trade order id.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.JsonUtils;

import java.io.Serializable;

public class JsRequestPayment extends NamedBridgeHandler implements Serializable {

    @Override
    public String getJsName() {
        return "requestPayment";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        /**
         * Filled by name from the page's JSON.
         */
        public String tradeOrderId;
    }
}
