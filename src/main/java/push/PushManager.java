/*
 * Keeps the merchant subscribed to one Firebase Messaging topic at a time. subscribeTopic ignores
 * empty or unchanged topics and remembers the new one. When a FirebaseApp exists, it unsubscribes
 * from the previous topic before subscribing to the new one.
 */
package push;

import android.text.TextUtils;

import com.caltavan.merchant.MerchantApp;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * 推送主题：商家的推送主题通过 Firebase Messaging 订阅
 */
public class PushManager {
    private static final PushManager instance = new PushManager();
    private String topic;

    public static PushManager getInstance() {
        return instance;
    }

    public void subscribeTopic(String topic) {
        if (TextUtils.isEmpty(topic) || TextUtils.equals(topic, this.topic)) {
            return;
        }
        String previous = this.topic;
        this.topic = topic;
        // FirebaseMessaging.getInstance needs an initialised FirebaseApp, so both calls are
        // skipped without one.
        if (!FirebaseApp.getApps(MerchantApp.instance).isEmpty()) {
            // 换了商家登录时不再收上一个商家的推送
            if (!TextUtils.isEmpty(previous)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(previous);
            }
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    public void updatePushTopic(String topic) {
        subscribeTopic(topic);
    }
}
