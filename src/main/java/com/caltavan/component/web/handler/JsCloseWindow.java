/*
 * Handles the closeWindow bridge call by asking the UI provider to close the window. Nothing is
 * sent back through the callback, so the page receives no result.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.api.IWebUIProvider;
import com.caltavan.component.web.bridge.CallBackFunction;

/**
 * 关闭webView
 */
public class JsCloseWindow extends NamedBridgeHandler {

    private IWebUIProvider webUI;

    public JsCloseWindow(IWebUIProvider webUI) {
        this.webUI = webUI;
    }

    @Override
    public String getJsName() {
        return "closeWindow";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        webUI.closeWindow();
    }
}
