/*
 * Turns tel: URLs into an ACTION_DIAL intent, which opens the dialer with the number filled in
 * rather than placing the call.
 */
package com.caltavan.component.web.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class TelInterceptor implements URLInterceptor {
    private final Context context;

    public TelInterceptor(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public boolean onInterceptor(WebView view, @NonNull String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {

        }
        // True is returned even when starting the dialer threw, because the exception is
        // swallowed.
        return true;
    }

    @NonNull
    @Override
    public String filter() {
        return "tel:";
    }
}
