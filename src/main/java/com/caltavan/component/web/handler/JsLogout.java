/*
 * Handles "logout" by calling the feature provider's logout from WebConfig, then replying
 * "success" with an empty object. The reply is sent as soon as logout() returns, whatever that
 * call did.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.bridge.CallBackFunction;

public class JsLogout extends NamedBridgeHandler {

    @Override
    public String getJsName() {
        return "logout";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        WebConfig.getInstance().getFeatureProvider().logout();
        HandlerCallBack<Object> response = new HandlerCallBack<>("success", new Object());
        function.onCallBack(response.toString());
    }
}
