/*
 * Configures a native menu TextView from menu URLs. The text parameter becomes its label, show
 * sets its visibility, and url, when present, is passed to the callback on click.
 */
package com.caltavan.component.web.interceptor;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public class MenuInterceptor implements URLInterceptor {
    private final TextView mMenu;
    private final InterceptorCallback callback;

    public MenuInterceptor(@NonNull TextView menu, InterceptorCallback callback) {
        this.mMenu = menu;
        this.callback = callback;
    }

    @Override
    public boolean onInterceptor(WebView view, @NonNull String url) {
        Uri uri = Uri.parse(url);
        mMenu.setText(uri.getQueryParameter("text"));
        String visible = uri.getQueryParameter("show");
        // Only show=1 makes the menu visible; a missing or any other value hides it with GONE.
        mMenu.setVisibility(TextUtils.equals(visible, "1") ? View.VISIBLE : View.GONE);
        String redirectUrl = uri.getQueryParameter("url");
        // Without a url parameter or a callback, any click listener set by an earlier menu URL
        // stays in place.
        if (!TextUtils.isEmpty(redirectUrl) && callback != null) {
            mMenu.setOnClickListener(v -> callback.onCallback(redirectUrl));
        }
        return true;
    }

    @NotNull
    @Override
    public String filter() {
        return "com.caltavan.customer://web/menu";
    }
}
