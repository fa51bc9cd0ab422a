/*
 * Contract for URL handlers: filter names the URL they target, and onInterceptor handles it.
 */
package com.caltavan.component.web.interceptor;

import android.webkit.WebView;

import androidx.annotation.NonNull;

public interface URLInterceptor {
    boolean onInterceptor(WebView webView, @NonNull String url);
    @NonNull String filter();
}
