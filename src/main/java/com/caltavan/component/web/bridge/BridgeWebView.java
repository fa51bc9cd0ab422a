/*
 * A WebView with JavaScript on that exposes itself to pages as ZWBridge. postMessage moves each
 * message to the main thread, parses it and routes it by handlerName to a registered
 * BridgeHandler. Handlers that need config run only while the current page's host equals the host
 * given to setConfigHost. Replies are injected with evaluateJavascript, using the callbackId as
 * responseId.
 */
package com.caltavan.component.web.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JS 桥：页面通过 window.ZWBridge.postMessage(JSON.stringify({handlerName, data, callbackId})) 调用原生处理器，
 * 处理器的结果通过 window.ZWJSBridge._handleMessageFromNative({responseId, responseData}) 回到页面。
 */
public class BridgeWebView extends WebView {
    public static final String NATIVE_NAME = "ZWBridge";
    /**
     * LinkedHashMap keeps registration order for getAllHandler; registering the same name again
     * replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> handlers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 调用 config 成功的页面 host
    private String configHost;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, NATIVE_NAME);
    }

    public void addHandlerLocal(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setConfigHost(String host) {
        configHost = host;
    }

    public List<String> getAllHandler() {
        return new ArrayList<>(handlers.keySet());
    }

    /**
     * 页面发来的消息；在主线程交给对应的处理器
     */
    @JavascriptInterface
    public void postMessage(String message) {
        // JavascriptInterface methods are called on a WebView background thread, while getUrl and
        // evaluateJavascript belong on the main thread, hence the post.
        mainHandler.post(() -> dispatch(message));
    }

    private void dispatch(String message) {
        String callbackId;
        BridgeHandler handler;
        String data;
        try {
            JSONObject json = new JSONObject(message);
            // optString returns an empty string for a missing key, so a message without callbackId
            // is processed but respond sends nothing.
            callbackId = json.optString("callbackId");
            handler = handlers.get(json.optString("handlerName"));
            data = json.optString("data");
        } catch (JSONException e) {
            // Malformed JSON is dropped with no reply, because no callbackId could be read.
            return;
        }
        if (handler == null) {
            respond(callbackId, "{\"status\":\"fail\",\"message\":\"no handler\"}");
            return;
        }
        // The host is checked at every call: if setConfigHost stored host A and the page has since
        // moved to host B, the call fails with "config required".
        if (handler.needConfig() && (configHost == null || !configHost.equals(Uri.parse(String.valueOf(getUrl())).getHost()))) {
            respond(callbackId, "{\"status\":\"fail\",\"message\":\"config required\"}");
            return;
        }
        // The handler may call the callback later; each reply carries this message's callbackId.
        handler.handler(getContext(), data, response -> respond(callbackId, response));
    }

    private void respond(String callbackId, String response) {
        if (callbackId.isEmpty()) {
            return;
        }
        try {
            // Serialising through JSONObject escapes both strings before they are placed into the
            // script; responseData stays a string for the page to parse.
            JSONObject answer = new JSONObject().put("responseId", callbackId).put("responseData", response);
            evaluateJavascript("window.ZWJSBridge && window.ZWJSBridge._handleMessageFromNative(" + answer + ");", null);
        } catch (JSONException ignored) {
            // both values are plain strings
        }
    }
}
