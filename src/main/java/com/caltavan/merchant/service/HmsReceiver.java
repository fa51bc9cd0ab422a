/*
 * Huawei push entry point: a message with a non-empty data map goes to PushNotifier.handleData,
 * otherwise its notification is shown, the reverse priority of FcmReceiver. New tokens are stored
 * and uploaded only when the configured channel is HMS.
 */
package com.caltavan.merchant.service;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.caltavan.component.push.channel.PushChannel;

import config.AppConfig;
import store.PushTokenStore;
import push.PushNotifier;

public class HmsReceiver extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        if (message.getData() != null) {
            // An empty map counts as no data, so showing the notification is the fallback.
            if (message.getDataOfMap() != null && message.getDataOfMap().size() > 0) {
                PushNotifier.handleData(this, message.getDataOfMap());
            } else {
                PushNotifier.showHmsNotification(this, message.getNotification());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        if (!AppConfig.getInstance().getPushConfig().getChannelType().equals(PushChannel.HMS.getChannelType())) {
            return;
        }

        PushTokenStore.getInstance().setToken(token);
        PushNotifier.uploadPushToken();
    }
}
