/*
 * Handles "hideNavBar" by asking the web UI provider to hide the navigation bar. No reply goes
 * through the callback.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.api.IWebUIProvider;
import com.caltavan.component.web.bridge.CallBackFunction;

public class JsHideNavBar extends NamedBridgeHandler {

    private IWebUIProvider webUI;

    public JsHideNavBar(IWebUIProvider webUI) {
        this.webUI = webUI;
    }

    @Override
    public String getJsName() {
        return "hideNavBar";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // Passing false hides the bar; the show handler passes true to the same method.
        webUI.showHideNavBar(false);
    }
}
