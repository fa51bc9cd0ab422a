package com.caltavan.merchant.biz.web.handler;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.caltavan.component.web.interceptor.URLInterceptor;

import route.UrlRouter;

public class FeatureInterceptor implements URLInterceptor {

    @Override
    public boolean onInterceptor(WebView view, @NonNull String url) {
        UrlRouter.build(url).navigation(view.getContext());
        return true;
    }

    @NonNull
    @Override
    public String filter() {
        return "zwan.merchant://feature/";
    }

}
