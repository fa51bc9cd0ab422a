/*
 * Robolectric tests of the start flow from splash to login to main, and of a failed login. The
 * first test walks the whole path in order: a push token arrives, the splash starts login for a
 * result, and login finishes with RESULT_OK. That result goes back to the splash, which starts
 * main; main registers the device, and an order link reaches the order's detail page, whose
 * contact action dials the service number. The second test checks that a rejected password leaves
 * login open and shows the server's message.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.login.LoginActivity;
import com.caltavan.merchant.biz.main.MainActivity;
import com.caltavan.merchant.biz.order.OrderDetailActivity;
import com.caltavan.merchant.biz.splash.SplashActivity;
import com.caltavan.merchant.service.FcmReceiver;
import com.didi.drouter.api.DRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import manager.MerchantManager;
import printer.AppSession;
import store.PushTokenStore;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHarness {

    @Test
    public void splashRoutesToLoginAndLoginReachesMain() throws Exception {
        startServer(seed -> {
        });
        // A saved device address is in place before the splash starts.
        AppSession.getInstance().saveDevices(Collections.singletonList("00:11:22:33:44:55"));
        // the push channel's token arrives before login; the splash then writes the location key into the X-Meta slot
        Robolectric.setupService(FcmReceiver.class).onNewToken("fcm-token-1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null
                && PushTokenStore.getInstance().getMetaData().pushToken.equals("loc-shenzhen-nanshan"));
        // The login intent is taken from the splash's start-for-result record so that the same
        // intent can build login and later carry the result back.
        Intent loginIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // the login button is styled by the theme's button style: light label centred on the brand colour
        assertEquals(android.graphics.Color.WHITE, login.mViewBinding.confirmLogin.getCurrentTextColor());
        assertEquals(android.view.Gravity.CENTER, login.mViewBinding.confirmLogin.getGravity());
        // Entering the accepted credentials and clicking login finishes the activity with
        // RESULT_OK and a logged-in session.
        login.mViewBinding.account.setText("shop001");
        login.mViewBinding.pwd.setText("123456");
        login.mViewBinding.confirmLogin.performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SessionManager.getInstance().isLoggedIn());

        // Returning RESULT_OK to the splash for the login request makes the splash start main.
        shadowOf(splash).receiveResult(loginIntent, Activity.RESULT_OK, null);
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // The order is placed before main is built so that its id can be routed to afterwards.
        String orderId = placeOrder(MainTest.ORDER);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        assertNotNull(main.get().mViewBinding);

        // the main screen registers the device with the channel's token and loads the config
        waitFor(() -> server.state().has("device") && MerchantManager.getInstance().isAutoRefreshEnabled());
        // The uploaded token is the FCM token, not the location key that the splash wrote into the
        // metadata.
        assertEquals("fcm-token-1", server.state().getAsJsonObject("device").get("pushToken").getAsString());
        DRouter.build("zwan.merchant://app/order/detail?orderId=" + orderId).start(main.get());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.mViewBinding.contactService.isShown());
        detail.mViewBinding.contactService.performClick();
        // Picks the first entry in the contact sheet and confirms it, which must start a dial
        // intent for the service number.
        clickListItem(dialogView(R.id.zw_b_sheet_list), 0);
        dialogView(R.id.zw_b_confirm_confirm).performClick();
        assertEquals("tel:400-800-1234", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void wrongPasswordShowsTheBackEndsMessage() throws Exception {
        startServer(seed -> {
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        // Login is built directly, without the splash's intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mViewBinding.account.setText("shop001");
        login.mViewBinding.pwd.setText("wrong");
        login.mViewBinding.confirmLogin.performClick();
        // The rejected login shows the server's message as a toast, and the activity stays open.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }
}
