/*
 * Turns incoming FCM and HMS pushes into notifications and order refreshes, and reports the device
 * to the server. Each notification opens MainActivity with a fixed action and, when given, a URL
 * as intent data. Data messages always broadcast an order refresh first, and show a notification
 * only when they carry a title.
 */
package push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.biz.main.MainActivity;
import com.caltavan.merchant.model.request.RefreshUserDeviceRequest;
import com.caltavan.merchant.model.response.DefaultOption;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import common.EventBus;
import component.AppComponent;
import http.HttpCallback;

/**
 * 推送消息：通知栏提醒（点击进入首页并按 data 跳转），数据消息刷新订单列表
 */
public class PushNotifier {
    public static final String ACTION_PUSH = "com.baijia.waimaibiz.PUSH";

    public static void showFcmNotification(Context context, RemoteMessage.Notification notification) {
        // The FCM link, when present, becomes the click target; HMS notifications carry none.
        show(context, notification.getTitle(), notification.getBody(), notification.getLink() == null ? null : notification.getLink().toString());
    }

    public static void showHmsNotification(Context context, com.huawei.hms.push.RemoteMessage.Notification notification) {
        show(context, notification.getTitle(), notification.getBody(), null);
    }

    /**
     * 数据消息：刷新订单列表与数量；带有 title 时同时提醒，点击按 url 跳转
     */
    public static void handleData(Context context, Map<String, String> data) {
        EventBus.getDefault().post(new EventBus.EventMessage(1, 2, 3, 4, 5));
        if (data.containsKey("title")) {
            // body and url may be absent and are then passed as null. A null url means a click
            // just opens the main screen.
            show(context, data.get("title"), data.get("body"), data.get("url"));
        }
    }

    public static void uploadPushToken() {
        // Skipped when logged out, and the server's result is ignored.
        if (!MerchantApp.instance.isLoggedIn()) {
            return;
        }
        AppComponent.getInstance().getApi().refreshUserDevice(new RefreshUserDeviceRequest())
                .enqueue(new HttpCallback<DefaultOption>() {
                    @Override
                    public void onSuccess(DefaultOption data) {
                    }
                });
    }

    private static void show(Context context, String title, String body, String url) {
        Intent intent = new Intent(context, MainActivity.class).setAction(ACTION_PUSH);
        // The URL travels in the intent data for MainActivity to route on, and ACTION_PUSH marks
        // the launch as coming from a push.
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        // NEW_TASK is needed to start an activity from a non-activity context. SINGLE_TOP delivers
        // the intent to a MainActivity already on top through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android 12 and later require a mutability flag, so IMMUTABLE is used there; earlier
        // versions use UPDATE_CURRENT.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // A time-based request code gives each notification its own PendingIntent, so a later push
        // does not overwrite an earlier push's URL.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flags);
        // Posts on the channel with id "100", which must already exist on Android 8 and later for
        // the notification to show.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "100")
                .setSmallIcon(R.drawable.zw_png_notice)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // A time-based id makes each push a separate notification instead of replacing the last
        // one. The millisecond value is truncated to an int.
        NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), builder.build());
    }
}
