// Stand-in for AgentWeb (com.just.agentweb), which no reachable registry serves: it puts a real WebView
// into its parent, hands the app's clients on, loads URLs with their headers and shows the main-frame error view.
package com.just.agentweb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class AgentWeb {
    private final CommonBuilder builder;
    private final WebView webView;
    private View errorView;

    private AgentWeb(CommonBuilder builder) {
        this.builder = builder;
        this.webView = builder.webView != null ? builder.webView : new WebView(builder.fragment.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (builder.chromeClient != null) {
            webView.setWebChromeClient(builder.chromeClient);
        }
        WebViewClient client = builder.viewClient != null ? builder.viewClient : new WebViewClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        builder.parent.addView(webView, builder.layoutParams);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public AgentWeb getAgentWebSettings() {
        return this;
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        builder.parent.removeView(webView);
        webView.destroy();
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public void loadUrl(String url) {
        loadUrl(url, builder.headers.get(origin(url)));
    }

    /**
     * Extra headers go with every page of the same scheme and host.
     */
    private static String origin(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    public void loadUrl(String url, Map<String, String> headers) {
        hideErrorView();
        webView.loadUrl(url, headers != null ? headers : new HashMap<>());
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void showErrorView() {
        if (builder.errorLayout == 0 || errorView != null) {
            return;
        }
        errorView = LayoutInflater.from(webView.getContext()).inflate(builder.errorLayout, builder.parent, false);
        View retry = errorView.findViewById(builder.errorClickId);
        (retry != null ? retry : errorView).setOnClickListener(v -> {
            hideErrorView();
            webView.reload();
        });
        builder.parent.addView(errorView, builder.layoutParams);
    }

    void hideErrorView() {
        if (errorView != null) {
            builder.parent.removeView(errorView);
            errorView = null;
        }
    }

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public static class AgentBuilder {
        private final Fragment fragment;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder builder = new CommonBuilder(fragment);
            builder.parent = parent;
            builder.layoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /**
         * The colour and height are ignored and no progress indicator is shown, unlike AgentWeb,
         * whose default indicator is a coloured progress bar of that height.
         */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            return builder;
        }
    }

    public static class CommonBuilder {
        private final Fragment fragment;
        private final Map<String, Map<String, String>> headers = new HashMap<>();
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebChromeClient chromeClient;
        private WebViewClient viewClient;
        private WebView webView;
        private int errorLayout;
        private int errorClickId;

        CommonBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient viewClient) {
            this.viewClient = viewClient;
            return this;
        }

        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        /**
         * This option and the two below it have no effect in this stub; AgentWeb uses them for
         * JavaScript-interface checks, for intercepting unknown URL schemes and for opening other
         * apps' pages.
         */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public CommonBuilder additionalHttpHeader(String url, Map<String, String> header) {
            headers.put(origin(url), header);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing here, because the WebView was already set up and attached when
         * createAgentWeb ran, whereas AgentWeb does that setup in ready().
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }
}
