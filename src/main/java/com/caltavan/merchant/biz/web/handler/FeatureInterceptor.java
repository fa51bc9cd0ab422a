/*
 * Routes an intercepted WebView URL through DRouter, started from the view's context; filter
 * reports the fixed URL string this interceptor declares.
 */
package com.caltavan.merchant.biz.web.handler;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.caltavan.component.web.interceptor.URLInterceptor;

import com.didi.drouter.api.DRouter;

public class FeatureInterceptor implements URLInterceptor {

    @Override
    public boolean onInterceptor(WebView view, @NonNull String url) {
        DRouter.build(url).start(view.getContext());
        // Returns true whatever the routing outcome.
        return true;
    }

    @NonNull
    @Override
    public String filter() {
        return "zwan.merchant://feature/";
    }

}
