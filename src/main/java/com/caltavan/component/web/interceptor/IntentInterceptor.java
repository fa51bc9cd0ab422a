package com.caltavan.component.web.interceptor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.net.URISyntaxException;
import java.util.Map;

public class IntentInterceptor implements URLInterceptor {

    private final Map<String, String> header;
    private final Context context;

    public IntentInterceptor(@NonNull Context context, @NonNull Map<String, String> header) {
        this.header = header;
        this.context = context;
    }

    @Override
    public boolean onInterceptor(WebView view, @NonNull String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (intent != null) {
                // Adding the BROWSABLE category and clearing component and selector means the
                // intent resolves only to activities that accept browsable intents, not to a class
                // named in the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                if (TextUtils.isEmpty(fallbackUrl)) {
                    context.startActivity(intent);
                } else {
                    view.loadUrl(fallbackUrl, header);
                }
                return true;
            }
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @NonNull
    @Override
    public String filter() {
        return "intent://";
    }
}
