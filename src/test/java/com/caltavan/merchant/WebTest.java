/*
 * Robolectric tests of the in-app web pages, run through the WebHarness help page. page() opens
 * that page from the settings screen with a seeded helpUrl and configures the bridge. call posts a
 * message to the native bridge and parses the JSON answer that the native side evaluates back into
 * the page. The tests cover the load URL, headers and user agent, dispatch of messages to
 * handlers, the toolbar menu's copy and reload entries, back-key history, and opening pages from a
 * broadcast and from the web component's own activity.
 */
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
public class WebTest extends WebHarness {
    @Test
    public void helpPageLoadsWithTheMerchantsHeadersAndUserAgent() throws Exception {
        ZwMerchantWebActivity activity = page();
        BridgeWebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);
        waitFor(() -> shadow.getLastLoadedUrl() != null);
        assertTrue(shadow.getLastLoadedUrl().startsWith(HELP));
        // The Authorization header is the session token itself, and X-Meta is a JSON string that
        // names the app.
        assertEquals(session.SessionManager.getInstance().getToken().token, shadow.getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(shadow.getLastAdditionalHttpHeaders().get("X-Meta").contains("\"appName\":\"Merchant\""));
        assertTrue(webView.getSettings().getUserAgentString().contains("ZWMerchant/7.2.0"));
    }

    @Test
    public void pageMessageReachesItsHandlerAndTheAnswerGoesBack() throws Exception {
        BridgeWebView webView = webView(page());
        // A known handler answers with status success, and an unknown handler name still gets an
        // answer, with status fail.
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
        // In the menu's second group, entry 1 copies the current URL, which starts with the help
        // URL, and entry 0 reloads the page.
        clickListItem(dialogView(com.caltavan.component.web.R.id.dialog_web_menu_group2), 1);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(HELP));

        activity.findViewById(com.caltavan.component.web.R.id.web_tool_bar_menu).performClick();
        // The reload count is read after the menu opens and before the click, so exactly one more
        // reload is expected from the entry.
        int reloads = shadowOf(webView).getReloadInvocations();
        clickListItem(dialogView(com.caltavan.component.web.R.id.dialog_web_menu_group2), 0);
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void backKeyWalksTheHistoryFirst() throws Exception {
        ZwMerchantWebActivity activity = page();
        BridgeWebView webView = webView(activity);
        // With two history entries, the first back press goes back within the page and keeps the
        // activity open; the second, with no earlier entry left, finishes it.
        shadowOf(webView).pushEntryToHistory(HELP);
        shadowOf(webView).pushEntryToHistory(HELP + "/faq");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void broadcastOpensThePageAndTheComponentPageLoadsItsUrl() throws Exception {
        // An explicit broadcast to the page receiver with a data extra starts a web page. That
        // page's url extra holds the address encoded, so it is decoded before the comparison.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent().setClass(RuntimeEnvironment.getApplication(),
                com.caltavan.merchant.biz.web.WebPageReceiver.class).putExtra("data", server.baseUrl() + "page"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "page", android.net.Uri.decode(opened.getStringExtra("url")));

        // The component's own web activity, started with the base URL, loads a URL that begins
        // with it; the wait covers both the web view appearing and its first load.
        com.caltavan.component.web.ZwWebActivity.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        Intent component = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.caltavan.component.web.ZwWebActivity activity = Robolectric.buildActivity(com.caltavan.component.web.ZwWebActivity.class, component).setup().get();
        waitFor(() -> find(activity.getWindow().getDecorView()) != null && shadowOf(find(activity.getWindow().getDecorView())).getLastLoadedUrl() != null);
        assertTrue(shadowOf(find(activity.getWindow().getDecorView())).getLastLoadedUrl().startsWith(server.baseUrl()));
    }
}
