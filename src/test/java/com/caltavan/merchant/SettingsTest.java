/*
 * Robolectric tests of the settings screens for a logged-in merchant: row navigation, logout,
 * switching the server address in a debuggable build, switching the language and sending a test
 * push. The open helper builds and sets up each screen. Tests drive a screen either with
 * performClick on views or with tap, which sends real touch events at a label's on-screen position
 * so the layout's hit testing is exercised. Outcomes are read from the shadow application's
 * started activities and toasts, from the storage, session and token singletons, and from the
 * server's recorded state.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.login.LoginActivity;
import com.caltavan.merchant.biz.setting.SettingActivity;
import com.caltavan.merchant.biz.setting.language.LanguageActivity;
import com.caltavan.merchant.biz.setting.notice.ManageNoticeActivity;
import com.caltavan.merchant.biz.splash.SplashActivity;
import com.caltavan.merchant.service.FcmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


import common.StorageManager;
import session.SessionManager;
import store.PushTokenStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHarness {

    @Before
    public void start() throws Exception {
        startServer(seed -> {
        });
        loggedIn();
    }

    /**
     * Pops the next activity intent started through the application; each call consumes one
     * intent.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds the activity through create, start and resume with setup(), then returns it after one
     * waitFor pass.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /**
     * Taps the screen where the label is seen, as a person does.
     */
    private static void tap(Activity activity, int label) {
        // The decor view is laid out first so that the positions and sizes read below are real.
        View root = activity.getWindow().getDecorView();
        layout(root);
        ArrayList<View> found = new ArrayList<>();
        // Matches views by the label's text and takes the first match, so the test fails with an
        // index error when no view shows that label.
        root.findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        found.get(0).getLocationInWindow(at);
        // The tap point is the window location plus half the size: a label at (48, 300) that is
        // 200 by 60 is tapped at (148, 330).
        float x = at[0] + found.get(0).getWidth() / 2f;
        float y = at[1] + found.get(0).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends a DOWN and then an UP at the same point, 50 ms apart, to the decor view, which
        // routes them to the clickable view under that point as a finger tap would.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    @Test
    public void rowsRouteToTheirPages() {
        SettingActivity settings = open(SettingActivity.class);
        // When the build is not debuggable, the logout row shows and the server address row stays
        // hidden.
        assertTrue(settings.findViewById(R.id.zw_setting_login_out).isShown());
        assertFalse(settings.findViewById(R.id.zw_setting_url_layout).isShown());
        // Each tap's started intent is popped before the next tap, so the rows are checked one at
        // a time.
        tap(settings, R.string.bill_string_title);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("BillActivity"));
        tap(settings, R.string.notice_string_title);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ManageNoticeActivity"));
        tap(settings, R.string.setting_string_help);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ZwMerchantWebActivity"));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToTheStart() {
        SettingActivity settings = open(SettingActivity.class);
        // Logout asks for confirmation in a dialog. Only after the confirmation does the session
        // end, the settings page finish and the splash screen start.
        settings.findViewById(R.id.zw_setting_login_out).performClick();
        dialogView(R.id.zw_b_confirm_confirm).performClick();
        waitFor(() -> !SessionManager.getInstance().isLoggedIn());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void debugBuildSwitchesTheServerAddress() throws Exception {
        // The application is marked debuggable before the screen opens, which reveals the address
        // row that the first test found hidden.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.zw_setting_url_layout).performClick();
        // Confirming while the field is empty is rejected with this toast.
        dialogView(R.id.zw_confirm).performClick();
        assertEquals("请输入正确的URL地址", ShadowToast.getTextOfLatestToast());

        // A valid address, here the server's own base URL, is saved under ZW_Merchant_Base_Url and
        // shown on the row.
        String moved = server.baseUrl();
        ((EditText) dialogView(R.id.et_dialog_setting_url)).setText(moved);
        dialogView(R.id.zw_confirm).performClick();
        assertEquals(moved, StorageManager.getInstance().getString("ZW_Merchant_Base_Url", ""));
        assertEquals(moved, ((TextView) settings.findViewById(R.id.zw_setting_url)).getText().toString());
    }

    @Test
    public void languageSwitchRestartsInEnglish() {
        LanguageActivity language = open(LanguageActivity.class);
        language.findViewById(R.id.zw_language_en).performClick();
        // Advances the main looper by two seconds, so that by the checks below the language has
        // been saved and the splash has been started.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("en", PushTokenStore.getInstance().getProfile().language);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Screens opened after the switch use English strings, as the settings title and the login
        // hint and button show.
        SettingActivity settings = open(SettingActivity.class);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.zw_simple_title)).getText().toString());
        LoginActivity login = open(LoginActivity.class);
        assertEquals("Account", login.mViewBinding.account.getHint().toString());
        assertEquals("Log in", login.mViewBinding.confirmLogin.getText().toString());
    }

    @Test
    public void testPushNeedsATokenThenAsksTheBackEnd() {
        ManageNoticeActivity notice = open(ManageNoticeActivity.class);
        View testPush = notice.findViewById(R.id.zw_notice_test_push);
        // With no push token stored, the test push is refused with the contact-service toast.
        testPush.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(notice.getString(R.string.notice_string_pls_contact_service), ShadowToast.getTextOfLatestToast());

        // the channel's token, not yet uploaded: the back end refuses
        PushTokenStore.getInstance().setToken("fcm-token-1");
        // The toast is reset before each click so that waitFor sees the toast from that click, not
        // an earlier one.
        ShadowToast.reset();
        testPush.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(notice.getString(R.string.notice_string_pls_contact_service), ShadowToast.getTextOfLatestToast());

        // Going through the receiver uploads the token as the device's pushToken; once the server
        // has the device, the same click succeeds.
        Robolectric.setupService(FcmReceiver.class).onNewToken("fcm-token-1");
        waitFor(() -> server.state().has("device"));
        ShadowToast.reset();
        testPush.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(notice.getString(R.string.zw_b_string_option_success), ShadowToast.getTextOfLatestToast());
    }
}
