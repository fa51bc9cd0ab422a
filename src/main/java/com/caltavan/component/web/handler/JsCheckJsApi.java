/*
 * Answers a page's checkJsApi call. For each API name the page lists, it reports whether the web
 * view has a handler registered under that name with the configured JS brand prefix added. The
 * reply also carries the device's current language and is sent with Success status.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.bridge.BridgeWebView;
import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查当前JsBridge支持的API
 */
public class JsCheckJsApi extends NamedBridgeHandler implements Serializable {

    private BridgeWebView webView;

    public JsCheckJsApi(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public String getJsName() {
        return "checkJsApi";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        List<String> localNames = webView.getAllHandler();
        Request request = JsonUtils.fromJson(data, Request.class);
        // The language comes from the context's configuration locale, as a code such as "en".
        Response response = new Response(context.getResources().getConfiguration().locale.getLanguage());
        // A null jsApiList produces an empty checkResult instead of an error, and names the page
        // did not list are never reported.
        if (request.jsApiList != null) {
            for (String jsApi : request.jsApiList) {
                // Registered handler names include the brand prefix, so a page asking about "copy"
                // is checked against the brand prefix followed by "copy".
                response.checkResult.put(jsApi, localNames.contains(WebConfig.getInstance().getJsBrand() + jsApi));
            }
        }
        function.onCallBack(new HandlerCallBack<>(HandlerCallBack.STATUS.Success,response).toString());
    }

    public static class Request implements Serializable {
        public boolean debug;
        public List<String> jsApiList;
    }

    public static class Response implements Serializable {
        public String language;
        public Map<String, Object> checkResult;

        public Response(String language) {
            this.language = language;
            checkResult = new HashMap<>();
        }
    }
}
