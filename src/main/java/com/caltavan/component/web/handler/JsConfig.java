/*
 * Handles the config call a page makes to set up the bridge. First it checks that the page URL is
 * non-empty and that its host is on the white list; a host of the form 192.168.x.x passes as a
 * debug case. If the check fails it replies Fail. Otherwise it applies the requested status bar
 * style, menu items and share data through the share menu provider. It then replies with the
 * language, dark or light mode, safe-area insets in dp and per-API support, and records the host
 * as the web view's config host.
 */
package com.caltavan.component.web.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowInsets;

import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.bridge.BridgeWebView;
import com.caltavan.component.web.bridge.CallBackFunction;
import com.caltavan.component.web.menu.ShareData;

import webmenu.ShareMenuProvider;

import webutil.CommonUtils;
import webutil.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.DensityUtils;

/**
 * 初始化JSSDK
 */
public class JsConfig extends NamedBridgeHandler implements Serializable {

    private BridgeWebView webView;
    private ShareMenuProvider shareMenuProvider;

    public JsConfig(BridgeWebView webView, ShareMenuProvider shareMenuProvider) {
        this.webView = webView;
        this.shareMenuProvider = shareMenuProvider;
    }

    @Override
    public String getJsName() {
        return "config";
    }

    @Override
    public void handler(final Context context, String data, final CallBackFunction function) {
        //校验Host 是否在白名单内
        String currentUrl = webView.getUrl();
        //空地址、白名单检查
        if (TextUtils.isEmpty(currentUrl)|| !isDebugEnv() && !WebConfig.getInstance().inWhiteList(Uri.parse(currentUrl).getHost())) {
            // Reached when the URL is empty, or when the host is neither a debug LAN address nor
            // on the white list, because && binds tighter than ||. The Fail reply carries an empty
            // object, so the page gets no check results.
            function.onCallBack(new HandlerCallBack<>(HandlerCallBack.STATUS.Fail, new Object()).toString());
            return;
        }

        List<String> localNames = webView.getAllHandler();
        Request request = JsonUtils.fromJson(data, Request.class);

        // 修改状态栏的样式
        shareMenuProvider.setStatusBarLight(request.isLight());
        // The language and the dark-mode flag both come from the share menu provider, not from the
        // request.
        Response response = new Response(shareMenuProvider.getLanguage());
        response.mode = shareMenuProvider.isDarkMode() ? "dark" : "light";
        WindowInsets insets = shareMenuProvider.getWindowInsets();
        // If the provider has no insets, safeAreaInset keeps the all-zero value set in Response's
        // constructor.
        if (insets != null) {
            // System window insets are in pixels, and each side is converted with px2dp before it
            // is sent to the page.
            response.safeAreaInset = new Response.SafeAreaInset(DensityUtils.px2dp(insets.getSystemWindowInsetLeft())
                    , DensityUtils.px2dp(insets.getSystemWindowInsetTop())
                    , DensityUtils.px2dp(insets.getSystemWindowInsetRight())
                    , DensityUtils.px2dp(insets.getSystemWindowInsetBottom()));
        }
        if (request.jsApiList != null) {
            for (String jsApi : request.jsApiList) {
                response.checkResult.put(jsApi, localNames.contains(WebConfig.getInstance().getJsBrand() + jsApi));
            }
        }

        // Menu items are replaced only when the request sends a non-empty list. An absent or empty
        // list leaves the current menu unchanged.
        if (request.menuItems != null && request.menuItems.size() > 0) {
            // 修改底部菜单
            CommonUtils.resetList(shareMenuProvider.getMenuItems(), request.menuItems);
            // Called after the provider's list has been reset from the request, so the menu is
            // rebuilt with the new items.
            shareMenuProvider.refreshMenu();
        }

        // 修改分享的内容
        shareMenuProvider.setShareData(request.shareData);
        // Share data has already been set unconditionally, so a request without shareData passes
        // null. The config host is stored only here, after the URL check has passed.
        webView.setConfigHost(Uri.parse(currentUrl).getHost());
        function.onCallBack(new HandlerCallBack<>(HandlerCallBack.STATUS.Success,response).toString());
    }

    private boolean isDebugEnv() {
        String host = Uri.parse(webView.getUrl()).getHost();
        return host != null && host.matches("192\\.168\\.\\d{1,3}\\.\\d{1,3}");
    }

    @Override
    public boolean needConfig() {
        return false;
    }

    public static class Request implements Serializable {
        public boolean debug;
        public List<String> jsApiList;
        public ShareData shareData;
        public List<String> menuItems;
        public String statusBarStyle; // 需要设置的状态栏模式 light / dark

        /**
         * Only the exact string "light" gives true. "dark", any other value, or a missing style
         * gives false.
         */
        public boolean isLight() {
            return TextUtils.equals(statusBarStyle, "light");
        }
    }

    /**
     * The constructor fills in an empty map and zero insets, so both fields are present even when
     * no API list is sent or no insets are available.
     */
    public static class Response implements Serializable {
        public String language;
        public String mode; // 返回当前状态栏模式 light / dark
        public SafeAreaInset safeAreaInset;
        public Map<String, Object> checkResult;

        public Response(String language) {
            this.language = language;
            checkResult = new HashMap<>();
            safeAreaInset = new SafeAreaInset(0, 0, 0, 0);
        }

        public static class SafeAreaInset implements Serializable {
            public int left;
            public int top;
            public int right;
            public int bottom;

            public SafeAreaInset(int left, int top, int right, int bottom) {
                this.left = left;
                this.top = top;
                this.right = right;
                this.bottom = bottom;
            }
        }


    }
}
