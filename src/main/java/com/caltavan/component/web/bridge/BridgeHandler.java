package com.caltavan.component.web.bridge;

import android.content.Context;

/**
 * 页面通过 JS 桥调用的一个方法
 */
public abstract class BridgeHandler {
    public abstract void handler(Context context, String data, CallBackFunction function);

    /**
     * @return 页面需先调用 config 才能使用
     */
    public boolean needConfig() {
        // When true, the handler runs only for a page whose host passed config. Override to return
        // false for handlers that need no config.
        return true;
    }
}
