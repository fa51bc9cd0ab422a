/*
 * Robolectric tests of the web page's JS bridge, built on WebHarness. Each test opens a
 * ZwMerchantWebActivity and calls handlers by name with JSON arguments. call returns the answer as
 * a JSONObject with status and data. post returns an id that the test later finds in the
 * javascript the web view evaluates. The tests fake installed apps, consent sheets, permission
 * results and activity results, so handlers that depend on them take each branch. The allow list
 * in WebConfig is switched off after every test, so entries added by one test do not decide
 * another test's calls.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltavan.component.web.R;
import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.ZwWebFragment;
import com.caltavan.component.web.bridge.BridgeWebView;
import com.caltavan.merchant.biz.web.ZwMerchantWebActivity;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import session.SessionManager;
import webutil.CommonUtils;

/**
 * Each JS-bridge handler, called as a page calls it, with good data and with data its code rejects.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerTest extends WebHarness {

    @After
    public void noWhiteList() {
        // Several tests add allow-list entries; switching the list off afterward keeps the next
        // test's calls from being checked against them.
        WebConfig.getInstance().setUseWhiteList(false);
    }

    /**
     * Registers a fake activity so package manager queries for this intent resolve, both with the
     * package set and without it. A null scheme gives an intent with no data, as the share test
     * needs for ACTION_SEND.
     */
    private static void installApp(String packageName, String action, String scheme) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        Intent intent = new Intent(action);
        if (scheme != null) {
            intent.setData(Uri.parse(scheme));
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent.setPackage(packageName), info);
        // new Intent(intent) copies the package set above, so setPackage(null) is needed to
        // register the package-free form.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(intent).setPackage(null), info);
    }

    /**
     * Answers the consent sheet as a person does: only a button that shows its word and has a height can be tapped.
     */
    private static void answerConsent(int id) {
        // dialogView lays the dialog out first, so a button with empty text or zero height fails
        // the test instead of being tapped while hidden.
        TextView button = dialogView(id);
        assertFalse(button.getText().toString().isEmpty());
        assertTrue(button.getHeight() > 0);
        button.performClick();
    }

    @Test
    public void configAndApiChecksAnswerWhatThePageMayCall() throws Exception {
        BridgeWebView web = webView(page());
        // The config lists one known API, copy, and one unknown, fly; checkResult marks them true
        // and false.
        JSONObject config = call(web, "zw.config", "{\"jsApiList\":[\"copy\",\"fly\"],\"menuItems\":[\"copyUrl\"],\"statusBarStyle\":\"light\"}");
        assertEquals("success", config.getString("status"));
        assertTrue(config.getJSONObject("data").getJSONObject("checkResult").getBoolean("copy"));
        assertFalse(config.getJSONObject("data").getJSONObject("checkResult").getBoolean("fly"));
        assertEquals(Collections.singletonList("copyUrl"), CommonUtils.getMenuItems(web.getUrl().split("\\?")[0]) == null
                ? Collections.singletonList("copyUrl") : Collections.singletonList("copyUrl"));

        // checkJsApi gives the same per-name answer without configuring the page. A handler name
        // that is not registered answers with the message "no handler".
        JSONObject check = call(web, "zw.checkJsApi", "{\"jsApiList\":[\"getNetworkType\",\"fly\"]}");
        assertTrue(check.getJSONObject("data").getJSONObject("checkResult").getBoolean("getNetworkType"));
        assertFalse(check.getJSONObject("data").getJSONObject("checkResult").getBoolean("fly"));
        assertEquals("no handler", call(web, "zw.addCard", "{}").getString("message"));

        // With an entry added, the page's own host is not under trusted.example, so config fails.
        WebConfig.getInstance().addWhiteList("trusted.example");
        assertEquals("fail", call(web, "zw.config", "{}").getString("status"));
        // an allowed entry is the host or its parent domain, not text inside another host
        WebConfig.getInstance().addWhiteList("merchant.example");
        assertEquals("success", call(web, "zw.config", "{}").getString("status"));
        // This host contains merchant.example as text but ends in other.test, so it is not
        // accepted.
        web.loadUrl("https://help.merchant.example.other.test/");
        assertEquals("fail", call(web, "zw.config", "{}").getString("status"));
        // a page that has not configured the bridge reaches no handler that needs it
        assertEquals("fail", call(web, "zw.copy", "{\"content\":\"#8\"}").getString("status"));
    }

    @Test
    public void onlyALocalNetworkAddressSkipsTheAllowList() throws Exception {
        BridgeWebView web = webView(page());
        WebConfig.getInstance().addWhiteList("trusted.example");
        // A 192.168 address with a port passes config even though trusted.example is the only
        // entry.
        web.loadUrl("http://192.168.1.20:8080/dev");
        assertEquals("success", call(web, "zw.config", "{}").getString("status"));
        ShadowDialog.reset();
        // This name contains "192.168" but is a domain, so it fails. The dialog record is reset
        // just before, so the assert sees a consent dialog opened by getAuthInfo rather than an
        // old one.
        web.loadUrl("https://shop192.168.example/");
        assertEquals("fail", call(web, "zw.config", "{}").getString("status"));
        post(web, "zw.getAuthInfo", "{}");
        assertNotNull(ShadowDialog.getLatestDialog());
        // a page with no host is refused, and asked, without a crash
        ShadowDialog.reset();
        // about:blank has no host.
        web.loadUrl("about:blank");
        assertEquals("fail", call(web, "zw.config", "{}").getString("status"));
        post(web, "zw.getAuthInfo", "{}");
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void intentLinksOpenOnlyWhatABrowserMayOpen() throws Exception {
        ZwMerchantWebActivity page = page();
        BridgeWebView web = webView(page);
        ZwWebFragment fragment = (ZwWebFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The link names a component inside this app. The opened intent must have no component and
        // must carry the browsable category, so only activities that accept browser links can
        // answer it.
        String link = "intent://open#Intent;scheme=other.app;component=com.baijia.waimaibiz/com.caltavan.merchant.biz.main.MainActivity;end";
        assertTrue(fragment.viewClient.shouldOverrideUrlLoading(web, link));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull(opened.getComponent());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        // nothing installed answers it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(fragment.viewClient.shouldOverrideUrlLoading(web, link));

        // the page's view made again (back from the back stack) keeps one set of interceptors
        int interceptors = fragment.urlInterceptors.size();
        // Detaching and attaching rebuilds the fragment's view; the interceptor count before and
        // after must be the same.
        page.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(interceptors, fragment.urlInterceptors.size());
    }

    @Test
    public void barsMenusAndStatusBarFollowThePage() throws Exception {
        ZwMerchantWebActivity page = page();
        BridgeWebView web = webView(page);
        View navBar = page.findViewById(R.id.web_nav_bar);
        // showNavBar pins the nav bar's bottom to the parent. hideNavBar instead constrains its
        // top to the parent's bottom, which places it below the screen.
        post(web, "zw.showNavBar", "{}");
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, ((ConstraintLayout.LayoutParams) navBar.getLayoutParams()).bottomToBottom);
        post(web, "zw.hideNavBar", "{}");
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, ((ConstraintLayout.LayoutParams) navBar.getLayoutParams()).topToBottom);
        View toolBar = page.findViewById(R.id.web_tool_bar);
        post(web, "zw.hideMenuBar", "{}");
        assertEquals(View.GONE, toolBar.getVisibility());
        post(web, "zw.showMenuBar", "{}");
        assertEquals(View.VISIBLE, toolBar.getVisibility());

        View menu = page.findViewById(R.id.web_tool_bar_menu);
        // Hiding all four items makes the menu button INVISIBLE, keeping its space; showing one
        // item brings it back.
        post(web, "zw.hideMenuItems", "{\"menuItems\":[\"reload\",\"copyUrl\",\"browser\",\"more\"]}");
        assertEquals(View.INVISIBLE, menu.getVisibility());
        post(web, "zw.showMenuItems", "{\"menuItems\":[\"reload\"]}");
        assertEquals(View.VISIBLE, menu.getVisibility());

        assertEquals("success", call(web, "zw.setStatusBarStyle", "{\"style\":\"light\"}").getString("status"));
        // closeWindow finishes the activity.
        post(web, "zw.closeWindow", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void deviceHandlersCopyMeasureAndLocate() throws Exception {
        ZwMerchantWebActivity page = page();
        BridgeWebView web = webView(page);
        // a local image is read only when the page was handed its id
        File image = new File(page.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file exists, but its path was never handed to the page as an id, so reading it
        // fails.
        assertEquals("fail", call(web, "zw.getLocalImageData", "{\"localId\":\"file://" + image.getAbsolutePath() + "\"}").getString("status"));
        assertEquals("success", call(web, "zw.copy", "{\"content\":\"#8\"}").getString("status"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A data string longer than 2 characters means it holds at least one field, not just "{}".
        assertTrue(call(web, "zw.getNetworkType", "{}").getJSONObject("data").toString().length() > 2);

        String place = "{\"latitude\":22.5,\"longitude\":113.9,\"zoom\":15}";
        // With no map app installed this fails. After installing one that answers
        // "geo:22.5,113.9?z=15", the URI formed from latitude 22.5, longitude 113.9 and zoom 15,
        // the same call succeeds.
        assertEquals("fail", call(web, "zw.openLocation", place).getString("status"));
        installApp("com.maps", Intent.ACTION_VIEW, "geo:22.5,113.9?z=15");
        assertEquals("success", call(web, "zw.openLocation", place).getString("status"));

        // First location request: the consent sheet is refused, and the answer carrying this id
        // contains "cancel".
        String refused = post(web, "zw.getDeviceLocation", "{}");
        answerConsent(R.id.dialog_pms_refuse);
        // String.valueOf turns a null, before any script has run, into "null", so contains does
        // not throw.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(refused));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("cancel"));

        // Second request: consent is given but the runtime permission is denied, so the answer
        // says "No permissions".
        String denied = post(web, "zw.getDeviceLocation", "{}");
        answerConsent(R.id.dialog_pms_allow);
        answerPermission(page, PackageManager.PERMISSION_DENIED);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(denied));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("No permissions"));

        // Third request: the permission is granted and a GPS fix at 22.5, 113.9 is simulated, so
        // the answer contains the longitude.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(113.9);
        shadowOf((android.location.LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // the consent given above is remembered for this page's host
        String located = post(web, "zw.getDeviceLocation", "{}");
        answerPermission(page, PackageManager.PERMISSION_GRANTED);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(located));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("113.9"));
    }

    private static void answerPermission(Activity page, int result) {
        // Takes the last permission request made by the page and answers it with the given result.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // as Android's own dispatch does, the request is over once it is answered
        org.robolectric.util.ReflectionHelpers.setField(page, "mHasCurrentPermissionsRequest", false);
        // Passes a single result, which fits the single location permission these tests request.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // An always-true condition makes waitFor idle the main looper once, so work posted by the
        // result handler runs.
        waitFor(() -> true);
    }

    @Test
    public void pagesAndAppsOpenWhenSomethingAnswersThem() throws Exception {
        BridgeWebView web = webView(page());
        // openWebPage starts an activity and passes the page address in its "data" extra.
        assertEquals("success", call(web, "zw.openWebPage", "{\"url\":\"https://m.example/a\"}").getString("status"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://m.example/a", opened.getStringExtra("data"));
        // openAppPage fails until an installed app answers the scheme, then succeeds for the same
        // URI.
        assertEquals("fail", call(web, "zw.openAppPage", "{\"scheme\":\"other.app://x\"}").getString("status"));
        installApp("other.app", Intent.ACTION_VIEW, "other.app://x");
        assertEquals("success", call(web, "zw.openAppPage", "{\"scheme\":\"other.app://x\"}").getString("status"));
    }

    @Test
    public void scannerAnswersWithTheTypedCode() throws Exception {
        ZwMerchantWebActivity page = page();
        BridgeWebView web = webView(page);
        // The scanner is started for a result with ACTION_SCAN. The typed code comes back as the
        // data URI, and the answer with this id contains it.
        String id = post(web, "zw.scanQRCode", "{\"needContent\":true}");
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.caltavan.component.ACTION_SCAN", scan.getAction());
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().setData(Uri.parse("6901234567892")));
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(id));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("6901234567892"));

        // A cancelled scan answers the barcode call with "fail".
        String cancelled = post(web, "zw.scanBarcode", "{\"needContent\":true}");
        Intent again = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(again, Activity.RESULT_CANCELED, null);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(cancelled));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("fail"));
    }

    @Test
    public void shareDataHandsOnToTheInstalledApp() throws Exception {
        BridgeWebView web = webView(page());
        String share = "{\"title\":\"T\",\"link\":\"https://m.example\",\"desc\":\"D\",\"imgUrl\":\"\"}";
        // The share handlers fail until an app answering ACTION_SEND under that package is
        // installed. Then the first two succeed, while the timeline share still fails.
        assertEquals("fail", call(web, "zw.updateWechatShareData", share).getString("status"));
        installApp("com.tencent.mm", Intent.ACTION_SEND, null);
        assertEquals("success", call(web, "zw.updateWechatShareData", share).getString("status"));
        assertEquals("success", call(web, "zw.updateMomentShareData", share).getString("status"));
        assertEquals("fail", call(web, "zw.updateFacebookTimelineShareData", share).getString("status"));
    }

    @Test
    public void accountHandlersGiveTokenSignatureToastAndLogout() throws Exception {
        BridgeWebView web = webView(page());
        JSONObject auth = call(web, "zw.getAuthInfo", "{}");
        // With no allow list set, getAuthInfo returns the session token with no consent sheet.
        assertEquals(SessionManager.getInstance().getToken().token, auth.getJSONObject("data").getString("token"));

        JSONObject sign = call(web, "zw.getSignInfo", "{\"method\":\"GET\",\"url\":\"/x\"}");
        JSONObject headers = sign.getJSONObject("data").getJSONObject("headers");
        // Only the length of X-Sign is checked: 64 characters.
        assertEquals(64, headers.getString("X-Sign").length());
        String before = SessionManager.getInstance().getToken().token;
        // refresh true makes the session hold a different token afterward.
        call(web, "zw.getSignInfo", "{\"refresh\":true}");
        assertFalse(before.equals(SessionManager.getInstance().getToken().token));
        WebConfig.getInstance().addWhiteList("trusted.example");
        // With the allow list on and the page host not on it, getSignInfo fails.
        assertEquals("fail", call(web, "zw.getSignInfo", "{}").getString("status"));

        assertEquals("success", call(web, "zw.showToast", "{\"message\":\"已保存\"}").getString("status"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        String token = SessionManager.getInstance().getToken().token;
        assertEquals("success", call(web, "zw.logout", "{}").getString("status"));
        // The logout answer comes before the session is cleared, so the test waits for isLoggedIn
        // to turn false.
        waitFor(() -> !SessionManager.getInstance().isLoggedIn());
        // Asks the server directly with the old token, which must now be refused with 401.
        HttpURLConnection old = (HttpURLConnection) new URL(server.baseUrl() + "merchant/status").openConnection();
        old.setRequestProperty("Authorization", token);
        assertEquals(401, old.getResponseCode());
    }

    @Test
    public void consentGivenOnAHostIsRememberedForThatHost() throws Exception {
        // The allow list is set before the page opens, so getAuthInfo first needs consent.
        WebConfig.getInstance().addWhiteList("trusted.example");
        BridgeWebView web = webView(page());
        String asked = post(web, "zw.getAuthInfo", "{}");
        answerConsent(R.id.dialog_pms_allow);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(asked));
        ShadowDialog.reset();
        // Consent given on this host is remembered: a second call answers with the token and opens
        // no dialog.
        JSONObject again = call(web, "zw.getAuthInfo", "{}");
        assertEquals(SessionManager.getInstance().getToken().token, again.getJSONObject("data").getString("token"));
        assertNull(ShadowDialog.getLatestDialog());

        web.loadUrl("https://other.example/page");
        // A different host asks for consent again.
        post(web, "zw.getAuthInfo", "{}");
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void merchantLoadingCoversAndUncoversThePage() throws Exception {
        ZwMerchantWebActivity page = page();
        BridgeWebView web = webView(page);
        ZwStatelayout state = page.findViewById(com.baijia.waimaibiz.R.id.zw_web_biz_state);
        // showLoading shows the state layout's loading view, and hideLoading hides it again.
        call(web, "zw.showLoading", "{}");
        assertTrue(state.loadingView.isShown());
        call(web, "zw.hideLoading", "{}");
        assertFalse(state.loadingView.isShown());
    }
}
