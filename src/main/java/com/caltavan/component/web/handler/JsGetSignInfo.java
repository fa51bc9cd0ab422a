/*
 * Answers "getSignInfo" by handing signing to an ISignProvider, but only for pages whose host is
 * whitelisted in WebConfig or is a 192.168.x.x address. The parsed Request (method, body, url,
 * refresh) goes to the provider unchanged, and the provider's headers map comes back as "success".
 * A missing provider, a host that is not allowed, or a null response from the provider all reply
 * "fail" with null data.
 */
package com.caltavan.component.web.handler;

import android.content.Context;
import android.net.Uri;

import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.bridge.BridgeWebView;
import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.JsonUtils;

import java.io.Serializable;
import java.util.Map;

public class JsGetSignInfo extends NamedBridgeHandler implements Serializable {

    private BridgeWebView webView;
    private ISignProvider iSignProvider;

    //判断是否为测试环境
    private boolean isDebugEnv() {
        String host = webView.getUrl() == null ? null : Uri.parse(webView.getUrl()).getHost();
        return host != null && host.matches("192\\.168\\.\\d{1,3}\\.\\d{1,3}");
    }

    //判断当前域名是否在白名单里
    private boolean isInWhiteList() {
        // Hosts in the 192.168 range skip the WebConfig whitelist entirely.
        if (isDebugEnv()) {
            return true;
        }
        // Any exception while parsing the URL or checking the whitelist counts as not allowed.
        try {
            Uri uri = Uri.parse(webView.getUrl());
            String host = uri.getHost();
            return WebConfig.getInstance().inWhiteList(host);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public JsGetSignInfo(BridgeWebView webView, ISignProvider iSignProvider) {
        this.webView = webView;
        this.iSignProvider = iSignProvider;
    }

    @Override
    public String getJsName() {
        return "getSignInfo";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // The provider is checked first, so the whitelist lookup runs only when a provider exists.
        if (iSignProvider == null || !isInWhiteList()) {
            HandlerCallBack<Object> result = new HandlerCallBack<>("fail", null);
            function.onCallBack(result.toString());
            return;
        }

        Request json = JsonUtils.fromJson(data, Request.class);

        // The reply is sent from the listener, so when it arrives depends on the provider.
        iSignProvider.sign(response -> {
            if (response == null) {
                HandlerCallBack<Object> result = new HandlerCallBack<>("fail", null);
                function.onCallBack(result.toString());
                return;
            }

            HandlerCallBack<Response> result = new HandlerCallBack<>("success", response);
            function.onCallBack(result.toString());
        }, json);

    }

    public interface ISignProvider extends IWebInfoProvider {
        void sign(ISignListener listener, Request request);
    }

    public interface ISignListener {
        void onSign(Response response);
    }

    public static class Request implements Serializable {
        public String method;
        public String body;
        public String url;
        public boolean refresh;
    }

    @SuppressWarnings("unused")
    public static class Response implements Serializable {
        public Map<String, String> headers;
    }
}
