/*
 * Handles "setStatusBarStyle" by turning the page's style string into a boolean for the share menu
 * provider's setStatusBarLight. It then replies "success" with an empty object.
 */
package com.caltavan.component.web.handler;

import android.content.Context;
import android.text.TextUtils;

import com.caltavan.component.web.bridge.CallBackFunction;

import webmenu.ShareMenuProvider;

import webutil.JsonUtils;

import java.io.Serializable;

public class JsStatusBarStyle extends NamedBridgeHandler {

    private ShareMenuProvider provider;

    public JsStatusBarStyle(ShareMenuProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getJsName() {
        return "setStatusBarStyle";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        provider.setStatusBarLight(request.isLight());
        HandlerCallBack<Object> response = new HandlerCallBack<>("success", new Object());
        function.onCallBack(response.toString());
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        public String style;

        /**
         * Only the exact string "light" gives true. "Light", "dark", an empty string and null all
         * give false, and TextUtils.equals handles the null without throwing.
         */
        public boolean isLight() {
            return TextUtils.equals(style, "light");
        }
    }
}
