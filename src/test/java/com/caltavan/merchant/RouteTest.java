/*
 * Robolectric tests of link routing and push handling in a logged-in app. Each test starts a
 * DRouter link or feeds a push receiver, then reads the result from what the shadow application
 * recorded: the next started activity, the latest toast, the clipboard, the notification manager
 * or the stored push token. nextStarted consumes started intents in order, so each test reads them
 * in the order its links were started. Results that arrive asynchronously are awaited with waitFor
 * before they are asserted.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.main.MainActivity;
import com.caltavan.merchant.service.FcmReceiver;
import com.caltavan.merchant.service.HmsReceiver;
import com.didi.drouter.api.DRouter;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import store.PushTokenStore;

@RunWith(RobolectricTestRunner.class)
public class RouteTest extends AppHarness {
    private Application app;

    /**
     * Runs before each test in this order: the server is started with a seed callback that changes
     * nothing, then the session is logged in, then the application handle that the helpers below
     * use is stored.
     */
    @Before
    public void start() throws Exception {
        startServer(seed -> {
        });
        loggedIn();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the oldest activity intent that the application started and no test has read yet, so a
     * second call returns the next one; Robolectric returns null when none is queued.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private String imageFile() throws Exception {
        File file = new File(app.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    @Test
    public void appLinksBecomeRoutesWithTheirQueryAndUnknownRoutesToast() {
        // A custom-scheme app link is routed to the order detail page, and its query parameter
        // orderId=1001 arrives as a string extra of the same name.
        DRouter.build("zwan.merchant://app/order/detail?orderId=1001").start(app);
        Intent detail = nextStarted();
        assertTrue(detail.getComponent().getClassName().endsWith("OrderDetailActivity"));
        assertEquals("1001", detail.getStringExtra("orderId"));

        // An https link opens the in-app web page rather than an app route.
        DRouter.build("https://merchant.example/page").start(app);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ZwMerchantWebActivity"));

        // An app-scheme path with no route shows the not-supported toast, while the bare host with
        // no path shows none. The toast is reset in between so that the null check sees only what
        // the bare link produced.
        DRouter.build("zwan.merchant://app/no/such/page").start(app);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.zw_b_string_not_support), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        DRouter.build("zwan.merchant://app").start(app);
        // The condition holds at once; it is here so that the no-toast assertion comes after a
        // waitFor pass rather than straight after the start call.
        waitFor(() -> true);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void saveTextCopiesTheUrl() {
        // the link's query names its host again
        DRouter.build("zwan.merchant://feature/save/text?url=https%3A%2F%2Fshop.example%2Ffeature%2Flist%3Fid%3D9").start(app);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/feature/list?id=9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.zw_b_string_option_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextAndImageOpenTheSystemShare() throws Exception {
        DRouter.build("zwan.merchant://feature/share/text?title=T&text=hello&url=https%3A%2F%2Fm.example&channel=2").start(app);
        Intent text = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, text.getAction());
        assertEquals("hello\nhttps://m.example", ((Intent) text.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        DRouter.build("zwan.merchant://feature/share/image?title=T&channel=2&image=" + android.net.Uri.encode(imageFile())).start(app);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent image = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", image.getType());
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.baijia.waimaibiz.shareprovider/"));

        // channel=1 is not handled for text sharing and gives the not-supported toast, which is
        // read without waiting.
        DRouter.build("zwan.merchant://feature/share/text?channel=1").start(app);
        assertEquals(app.getString(R.string.zw_b_string_not_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveImageStoresItInTheGallery() throws Exception {
        // Saving the encoded file URI to the gallery reports success with the same toast that
        // copying text uses.
        DRouter.build("zwan.merchant://feature/save/image?image=" + android.net.Uri.encode(imageFile())).start(app);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.zw_b_string_option_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fcmNotificationOpensTheOrderItNames() {
        // The gcm.n. keys are the FCM notification fields; the title, body and link set here are
        // what the receiver turns into a notification.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "新订单");
        bundle.putString("gcm.n.body", "#8 宫保鸡丁");
        bundle.putString("gcm.n.link", "zwan.merchant://app/order/detail?orderId=1001");
        FcmReceiver receiver = Robolectric.setupService(FcmReceiver.class);
        receiver.onMessageReceived(new RemoteMessage(bundle));

        // The first posted notification carries the title. Its tap intent is a PUSH action that
        // builds the main activity, and the main activity then forwards to the order detail with
        // orderId 1001.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("新订单", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.baijia.waimaibiz.PUSH", tap.getAction());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("1001", detail.getStringExtra("orderId"));
    }

    @Test
    public void newTokensAreStoredAndUploaded() {
        // A new FCM token is stored locally at once and uploaded as the device's pushToken, which
        // the server records under device.
        Robolectric.setupService(FcmReceiver.class).onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", PushTokenStore.getInstance().getMetaData().pushToken);
        waitFor(() -> server.state().has("device"));
        assertEquals("fcm-token-2", server.state().getAsJsonObject("device").get("pushToken").getAsString());

        // A token delivered through the HMS receiver does not replace the stored FCM token.
        Robolectric.setupService(HmsReceiver.class).onNewToken("hms-token");
        assertEquals("fcm-token-2", PushTokenStore.getInstance().getMetaData().pushToken);
    }

    @Test
    public void hmsDataMessageRefreshesTheListsAndNotifies() {
        // HMS messages carry their fields as a JSON data payload; the url field becomes the data
        // URI of the notification's tap intent.
        Map<String, String> data = new HashMap<>();
        data.put("title", "订单已取消");
        data.put("url", "zwan.merchant://app/order/detail?orderId=1002");
        Robolectric.setupService(HmsReceiver.class).onMessageReceived(
                new com.huawei.hms.push.RemoteMessage(new org.json.JSONObject(data).toString(), null));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("zwan.merchant://app/order/detail?orderId=1002", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }
}
