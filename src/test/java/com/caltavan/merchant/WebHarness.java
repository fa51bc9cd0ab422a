package com.caltavan.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.baijia.waimaibiz.R;
import com.caltavan.component.web.bridge.BridgeWebView;
import com.caltavan.merchant.biz.setting.SettingActivity;
import com.caltavan.merchant.biz.web.ZwMerchantWebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * A logged-in merchant's help page, and the page's side of the JS bridge.
 */
public abstract class WebHarness extends AppHarness {
    /**
     * Seeded as the merchant's helpUrl, so the page under test loads this address.
     */
    static final String HELP = "https://help.merchant.example/center";

    @Before
    public void start() throws Exception {
        startServer(seed -> seed.getAsJsonObject("merchant").addProperty("helpUrl", HELP));
        loggedIn();
    }

    /**
     * The help page, opened as the settings page opens it after the merchant center loaded the merchant; as a page
     * does on load, it configures the bridge.
     */
    protected ZwMerchantWebActivity page() throws Exception {
        // Fetches the merchant info synchronously through the app's API and stores it in the
        // session before the settings page opens.
        session.SessionManager.getInstance().setMerchantInfo(component.AppComponent.getInstance().getApi().getMerchantInfo().execute().body());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> true);
        // The page this row opens is expected to load HELP, as WebTest asserts.
        settings.findViewById(R.id.zw_setting_change_pwd).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZwMerchantWebActivity activity = Robolectric.buildActivity(ZwMerchantWebActivity.class, intent).setup().get();
        // The bridge web view is looked up from the decor view and may not be there right after
        // setup, hence the wait.
        waitFor(() -> webView(activity) != null);
        call(webView(activity), "zw.config", "{}");
        return activity;
    }

    static BridgeWebView webView(ZwMerchantWebActivity activity) {
        android.view.View view = activity.getWindow().getDecorView();
        return find(view);
    }

    /**
     * Depth-first search that returns the first BridgeWebView found, or null when the tree has
     * none.
     */
    static BridgeWebView find(android.view.View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A static counter shared by every test in the JVM and never reset, so callback ids do not
     * repeat.
     */
    private static int calls;

    /**
     * What the page's JS does: posts a message to the native bridge; returns the answer handed back to the page.
     */
    static JSONObject call(WebView webView, String handler, String data) throws Exception {
        String id = post(webView, handler, data);
        // Only the last evaluated script is checked, so any later evaluation before this wait
        // would hide the answer.
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"" + id + "\""));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // 25 is the length of "_handleMessageFromNative(". The JSON runs from just after it up to
        // the last ')'.
        JSONObject message = new JSONObject(js.substring(js.indexOf("_handleMessageFromNative(") + 25, js.lastIndexOf(')')));
        // responseData is itself a JSON string and needs a second parse.
        return new JSONObject(message.getString("responseData"));
    }

    /**
     * Posts a message the handler may not answer.
     */
    static String post(WebView webView, String handler, String data) throws Exception {
        String id = "cb_" + (++calls);
        // The bridge object is reached by reflection, so postMessage has to stay public and take a
        // single String.
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // The message shape the bridge reads is handlerName, data and callbackId, serialised as
        // one JSON string.
        post.invoke(bridge, new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", id).toString());
        waitFor(() -> true);
        return id;
    }
}
