/*
 * Works like the back-action interceptor but for the close URL: navigations matching
 * feature/web/close go to the callback, and onInterceptor always returns true.
 */
package com.caltavan.component.web.interceptor;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class H5CloseActionInterceptor implements URLInterceptor {
    private String URL = "zwan://feature/web/close";
    private InterceptorCallback callback;


    public H5CloseActionInterceptor(InterceptorCallback callback) {
        this.callback = callback;

    }

    @NonNull
    @Override
    public String filter() {
        return URL;
    }

    @Override
    public boolean onInterceptor(WebView view, @NonNull String url) {
        callback.onCallback(url);
        return true;
    }

    public H5CloseActionInterceptor(String scheme, InterceptorCallback callback) {
        this.callback = callback;
        if (!TextUtils.isEmpty(scheme)) {
            URL = scheme + "://feature/web/close";
        }
    }
}
