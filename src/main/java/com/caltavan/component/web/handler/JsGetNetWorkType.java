/*
 * Answers "getNetworkType" with "success" and the network type string from CommonUtils. It ignores
 * the request data and has no failure reply.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.CommonUtils;

import java.io.Serializable;

public class JsGetNetWorkType extends NamedBridgeHandler {

    @Override
    public void handler(Context context, String s, CallBackFunction function) {
        String networkType = CommonUtils.getNetworkType();
        Response response = new Response(networkType);
        HandlerCallBack<Response> result = new HandlerCallBack<>("success", response);
        function.onCallBack(result.toString());
    }

    @Override
    public String getJsName() {
        return "getNetworkType";
    }

    @SuppressWarnings("unused")
    public static class Response implements Serializable {

        /**
         * Never assigned here, so it is serialized with its default value of 0.
         */
        public int dBm;
        public String networkType;

        public Response(String networkType) {
            this.networkType = networkType;
        }
    }
}
