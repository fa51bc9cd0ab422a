/*
 * Registers a bridge handler under the JS name addCard.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.bridge.CallBackFunction;

import java.io.Serializable;

/**
 * 添加卡片
 */
public class JsAddCard extends NamedBridgeHandler implements Serializable {

    @Override
    public String getJsName() {
        return "addCard";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
    }

    /**
     * Mirrors the JSON fields a page sends for this call: country ID, city ID and type.
     */
    public static class Request implements Serializable {
        public String countryId;
        public String cityId;
        public String type;
    }
}
