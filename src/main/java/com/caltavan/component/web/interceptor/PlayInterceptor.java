package com.caltavan.component.web.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Opens Play links through the same chooser as MarketInterceptor. The filter leaves out the
 * scheme.
 */
public class PlayInterceptor extends MarketInterceptor {

    public PlayInterceptor(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String filter() {
        return "://play.google.com";
    }
}
