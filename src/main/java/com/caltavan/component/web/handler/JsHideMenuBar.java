/*
 * Handles "hideMenuBar" by asking the web UI provider to hide the menu bar. No reply goes through
 * the callback.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.api.IWebUIProvider;
import com.caltavan.component.web.bridge.CallBackFunction;

public class JsHideMenuBar extends NamedBridgeHandler {

    private IWebUIProvider webUI;

    public JsHideMenuBar(IWebUIProvider webUI) {
        this.webUI = webUI;
    }

    @Override
    public String getJsName() {
        return "hideMenuBar";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // Passing false hides the bar; the show handler passes true to the same method.
        webUI.showHideMenuBar(false);
    }
}
