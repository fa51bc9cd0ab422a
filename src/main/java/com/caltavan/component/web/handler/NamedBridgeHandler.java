package com.caltavan.component.web.handler;

import com.caltavan.component.web.bridge.BridgeHandler;

/**
 * Base for bridge handlers. It adds the name each handler is exposed to JS under.
 */
public abstract class NamedBridgeHandler extends BridgeHandler {
    /**
     * @return js object name for jsBridge
     */
    public abstract String getJsName();
}
