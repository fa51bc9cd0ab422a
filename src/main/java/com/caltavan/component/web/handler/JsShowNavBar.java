/*
 * Handles "showNavBar" by asking the web UI provider to show the navigation bar. No reply goes
 * through the callback.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.api.IWebUIProvider;
import com.caltavan.component.web.bridge.CallBackFunction;

public class JsShowNavBar extends NamedBridgeHandler {

    private IWebUIProvider webUI;

    public JsShowNavBar(IWebUIProvider webUI) {
        this.webUI = webUI;
    }

    @Override
    public String getJsName() {
        return "showNavBar";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // Passing true shows the bar; the hide handler passes false to the same method.
        webUI.showHideNavBar(true);
    }
}
