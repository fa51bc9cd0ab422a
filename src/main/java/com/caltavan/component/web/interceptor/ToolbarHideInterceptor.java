package com.caltavan.component.web.interceptor;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class ToolbarHideInterceptor implements URLInterceptor {
    private final View view;

    public ToolbarHideInterceptor(@NonNull View view) {
        this.view = view;
    }

    @Override
    public boolean onInterceptor(WebView view, @NonNull String url) {
        Uri uri = Uri.parse(url);
        String show = uri.getQueryParameter("show");
        if (this.view != null) {
            // Only show=0 hides the view; an absent or other value, such as show=1, makes it
            // visible.
            this.view.setVisibility(TextUtils.equals("0", show) ? View.GONE : View.VISIBLE);
        }
        return true;
    }

    @NonNull
    @Override
    public String filter() {
        return "com.caltavan.customer://web/navbar";
    }
}
