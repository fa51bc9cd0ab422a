/*
 * Handles "openLocation" by passing latitude, longitude and zoom to CommonUtils.openLocation. The
 * boolean it returns becomes a "success" or "fail" reply with an empty object, sent right away.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.JsonUtils;
import webutil.CommonUtils;

import java.io.Serializable;

public class JsOpenLocation extends NamedBridgeHandler {

    @Override
    public String getJsName() {
        return "openLocation";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        boolean result = CommonUtils.openLocation(context, request.latitude, request.longitude, request.zoom);
        HandlerCallBack<Object> response = new HandlerCallBack<>(result ? "success" : "fail", new Object());
        function.onCallBack(response.toString());
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        /**
         * Together with longitude and zoom, filled by name from the page's JSON.
         */
        public double latitude;
        public double longitude;
        public int zoom;
    }
}
