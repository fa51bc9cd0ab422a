/*
 * Forwards page navigations to a fixed back-action URL to the supplied callback. The URL defaults
 * to the zwan scheme and can be rebuilt around another scheme.
 */
package com.caltavan.component.web.interceptor;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class H5BackActionInterceptor implements URLInterceptor {
    private String DefaultURL = "zwan://feature/web/back";
    private InterceptorCallback callback;

    public H5BackActionInterceptor(InterceptorCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public String filter() {
        return DefaultURL;
    }

    @Override
    public boolean onInterceptor(WebView view, @NonNull String url) {
        callback.onCallback(url);
        return true;
    }


    public H5BackActionInterceptor(String scheme, InterceptorCallback callback) {
        this.callback = callback;
        if (!TextUtils.isEmpty(scheme)) {
            DefaultURL = scheme + "://feature/web/back";
        }
    }
}
