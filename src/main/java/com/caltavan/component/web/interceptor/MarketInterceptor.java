package com.caltavan.component.web.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class MarketInterceptor implements URLInterceptor {
    private final Context context;

    public MarketInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public boolean onInterceptor(WebView view, @NonNull String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        try {
            // Any exception, including no app being able to view the URL, is printed and turned
            // into a false return.
            context.startActivity(Intent.createChooser(intent, ""));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @NonNull
    @Override
    public String filter() {
        return "market://";
    }
}
