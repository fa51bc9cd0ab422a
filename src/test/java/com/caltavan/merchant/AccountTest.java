/*
 * Robolectric tests that drive the login, forgotten-password, forced-reset and token-refresh flows
 * against a stub server started through the AppHarness base class. Before each test, start seeds
 * that server and waits for the splash screen to hand off to its next screen. The tests fill view
 * bindings, click buttons and call waitFor with a condition on the asynchronous outcome. They then
 * assert on toasts, finishing state, stored flags and SessionManager.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.center.MerchantCenterActivity;
import com.caltavan.merchant.biz.login.ForgetPwdActivity;
import com.caltavan.merchant.biz.login.LoginActivity;
import com.caltavan.merchant.biz.login.ResetPwdActivity;
import com.caltavan.merchant.biz.splash.SplashActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import common.StorageManager;
import component.AppComponent;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppHarness {

    @Before
    public void start() throws Exception {
        // Seeds the first account so it needs no password reset; the forced-reset test switches
        // this back on through the live server state.
        startServer(seed -> seed.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("mustResetPassword", false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash activity has started another activity for a result, so each test
        // begins after that hand-off.
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
    }

    /**
     * Builds a fresh login screen, submits account shop001 with the given password, and waits for
     * either a toast or a logged-in session. Resetting toasts first keeps an older toast from
     * ending the wait early, and the password must be set before the click is performed.
     */
    private LoginActivity login(String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mViewBinding.account.setText("shop001");
        login.mViewBinding.pwd.setText(password);
        login.mViewBinding.confirmLogin.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null || SessionManager.getInstance().isLoggedIn());
        return login;
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mViewBinding.forget.performClick();
        // The forget button starts ForgetPwdActivity; its intent is replayed into a new
        // Robolectric activity so any extras carry over.
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();

        forget.mViewBinding.loginAccount.setText("shop001");
        forget.mViewBinding.verifyAccount.performClick();
        waitFor(() -> forget.mViewBinding.accountPhone.getText().length() > 0);
        // The phone number comes back masked, with only its first three and last four digits
        // shown.
        assertEquals("138****8000", forget.mViewBinding.accountPhone.getText().toString());

        forget.mViewBinding.sendSms.performClick();
        waitFor(() -> forget.mViewBinding.smsCountDown.getText().length() > 0);
        String code;
        // Reads the issued code back from the stub server's sms endpoint for this account, whose
        // first line is JSON holding a code field.
        try (Scanner in = new Scanner(new URL(server.baseUrl() + "stub/sms?loginName=shop001").openStream())) {
            code = JsonParser.parseString(in.nextLine()).getAsJsonObject().get("code").getAsString();
        }
        forget.mViewBinding.smsCode.setText(code);
        forget.mViewBinding.verifySms.performClick();
        waitFor(() -> forget.mViewBinding.resetPwdLayout.isShown());

        forget.mViewBinding.newPwd.setText("654321");
        forget.mViewBinding.newPwdConfirm.setText("654321");
        forget.mViewBinding.resetConfirm.performClick();
        // A successful reset finishes the forgotten-password screen.
        waitFor(forget::isFinishing);

        // The old password now fails with the error toast, while the new one logs in, which
        // finishes the login screen.
        assertFalse(login("123456").isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login("654321").isFinishing());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        forget.mViewBinding.loginAccount.setText("shop001");
        forget.mViewBinding.verifyAccount.performClick();
        waitFor(() -> forget.mViewBinding.loginCodeLayout.isShown());
        forget.mViewBinding.sendSms.performClick();
        waitFor(() -> forget.mViewBinding.smsCountDown.getText().length() > 0);
        // A code other than the one issued must be refused with a toast and must keep the reset
        // form hidden.
        forget.mViewBinding.smsCode.setText("000000x");
        forget.mViewBinding.verifySms.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.mViewBinding.resetPwdLayout.isShown());
    }

    @Test
    public void accountThatMustResetGoesThroughTheResetScreen() throws Exception {
        // Switches the seeded account to require a reset, through the server's live state, before
        // logging in.
        server.state().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("mustResetPassword", true);
        LoginActivity login = login("123456");
        assertFalse(login.isFinishing());
        // A required reset keeps the login screen open, stores the flag and starts
        // ResetPwdActivity for a result.
        assertTrue(StorageManager.getInstance().getBoolean("ZW_Merchant_NEED_RESET_PWD", false));
        Intent resetIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ResetPwdActivity.class.getName(), resetIntent.getComponent().getClassName());

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, resetIntent).setup().get();
        reset.mViewBinding.oldPwdEdit.setText("123456");
        reset.mViewBinding.newPwdEdit.setText("abcdef");
        // Mismatched new and confirm passwords are refused locally with the not-same message,
        // checked right after the click with no wait.
        reset.mViewBinding.confirmPwdEdit.setText("abcdeg");
        reset.mViewBinding.submitButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pwd_string_new_pwd_not_same), ShadowToast.getTextOfLatestToast());

        reset.mViewBinding.confirmPwdEdit.setText("abcdef");
        reset.mViewBinding.submitButton.performClick();
        waitFor(reset::isFinishing);
        // A successful reset returns RESULT_OK and stores the flag as false; the default of true
        // in the check makes a missing flag fail.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertFalse(StorageManager.getInstance().getBoolean("ZW_Merchant_NEED_RESET_PWD", true));

        // Feeding that result back to the login screen finishes it with RESULT_OK as well.
        shadowOf(login).receiveResult(resetIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void requestsMeetingAnExpiredTokenTogetherRefreshIt() throws Exception {
        // Collects exceptions from any thread, so a crash in a background callback fails the final
        // empty-list check instead of passing unseen; the previous handler is restored in finally.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            login("123456");
            String before = SessionManager.getInstance().getToken().token;
            // Invalidates the current tokens on the server, so the next requests meet an expired
            // token.
            server.expireTokens();
            // the merchant center sends merchant info, ads and config together
            MerchantCenterActivity center = Robolectric.buildActivity(MerchantCenterActivity.class).setup().get();
            // Both the merchant name and the enabled switch must appear, so each of the concurrent
            // requests had to succeed after the refresh.
            waitFor(() -> center.mViewBinding.tvName.getText().length() > 0 && center.mViewBinding.switchAutoAccept.isEnabled());
            assertTrue(SessionManager.getInstance().isLoggedIn());
            // A changed access token shows that a refresh took place.
            assertNotEquals(before, SessionManager.getInstance().getToken().token);

            // the session ended on the back end: the same requests clear it
            AppComponent.getInstance().getApi().logout().execute();
            // With the server session ended, refreshing the center must land on the error view and
            // leave the session logged out.
            MerchantCenterActivity again = Robolectric.buildActivity(MerchantCenterActivity.class).setup().get();
            again.mViewBinding.refreshLayout.autoRefresh(0);
            waitFor(() -> again.mViewBinding.stateLayout.currentView == again.mViewBinding.stateLayout.errorView);
            assertFalse(SessionManager.getInstance().isLoggedIn());
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void failedRefreshClearsTheSession() throws Exception {
        login("123456");
        server.expireTokens();
        // Mutates the live token object, which getToken returns while logged in, so the next
        // refresh sends a value the server does not accept; the request then returns 401 and the
        // session is cleared.
        SessionManager.getInstance().getToken().refreshToken = "revoked";
        assertEquals(401, AppComponent.getInstance().getApi().getMerchantStatus().execute().code());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
