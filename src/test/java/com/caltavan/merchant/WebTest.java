package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.baijia.waimaibiz.R;
import com.caltavan.component.web.bridge.BridgeWebView;
import com.caltavan.merchant.biz.setting.SettingActivity;
import com.caltavan.merchant.biz.web.ZwMerchantWebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppHarness {
    static final String HELP = "https://help.merchant.example/center";

    @Before
    public void start() throws Exception {
        startServer(seed -> seed.getAsJsonObject("merchant").addProperty("helpUrl", HELP));
        loggedIn();
    }

    /**
     * The help page, opened as the settings page opens it after the merchant center loaded the merchant.
     */
    protected ZwMerchantWebActivity page() throws Exception {
        session.SessionManager.getInstance().setMerchantInfo(component.AppComponent.getInstance().getApi().getMerchantInfo().execute().body());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> true);
        settings.findViewById(R.id.zw_setting_change_pwd).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZwMerchantWebActivity activity = Robolectric.buildActivity(ZwMerchantWebActivity.class, intent).setup().get();
        waitFor(() -> webView(activity) != null);
        return activity;
    }

    static BridgeWebView webView(ZwMerchantWebActivity activity) {
        android.view.View view = activity.getWindow().getDecorView();
        return find(view);
    }

    private static BridgeWebView find(android.view.View view) {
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
     * What the page's JS does: posts a message to the native bridge; returns the answer handed back to the page.
     */
    static JSONObject call(WebView webView, String handler, String data) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.invoke(bridge, new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_1").toString());
        waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject message = new JSONObject(js.substring(js.indexOf("_handleMessageFromNative(") + 25, js.lastIndexOf(')')));
        assertEquals("cb_1", message.getString("responseId"));
        return new JSONObject(message.getString("responseData"));
    }

    @Test
    public void helpPageLoadsWithTheMerchantsHeadersAndUserAgent() throws Exception {
        ZwMerchantWebActivity activity = page();
        BridgeWebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);
        waitFor(() -> shadow.getLastLoadedUrl() != null);
        assertTrue(shadow.getLastLoadedUrl().startsWith(HELP));
        assertEquals(session.SessionManager.getInstance().getToken().token, shadow.getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(shadow.getLastAdditionalHttpHeaders().get("X-Meta").contains("\"appName\":\"Merchant\""));
        assertTrue(webView.getSettings().getUserAgentString().contains("ZWMerchant/7.2.0"));
    }

    @Test
    public void pageMessageReachesItsHandlerAndTheAnswerGoesBack() throws Exception {
        BridgeWebView webView = webView(page());
        JSONObject answer = call(webView, "zw.getNetworkType", "{}");
        assertEquals("success", answer.getString("status"));
        JSONObject missing = call(webView, "zw.noSuchApi", "{}");
        assertEquals("fail", missing.getString("status"));
    }

    @Test
    public void shareSheetReloadsAndCopiesTheLink() throws Exception {
        ZwMerchantWebActivity activity = page();
        BridgeWebView webView = webView(activity);
        activity.findViewById(com.caltavan.component.web.R.id.web_tool_bar_menu).performClick();
        clickListItem(dialogView(com.caltavan.component.web.R.id.dialog_web_menu_group2), 1);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(HELP));

        activity.findViewById(com.caltavan.component.web.R.id.web_tool_bar_menu).performClick();
        int reloads = shadowOf(webView).getReloadInvocations();
        clickListItem(dialogView(com.caltavan.component.web.R.id.dialog_web_menu_group2), 0);
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void backKeyWalksTheHistoryFirst() throws Exception {
        ZwMerchantWebActivity activity = page();
        BridgeWebView webView = webView(activity);
        shadowOf(webView).pushEntryToHistory(HELP);
        shadowOf(webView).pushEntryToHistory(HELP + "/faq");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
