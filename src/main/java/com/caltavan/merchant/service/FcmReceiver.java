/*
 * Firebase push entry point: messages with a notification payload are shown, and data-only
 * messages go to PushNotifier.handleData. New tokens are stored and uploaded only when the
 * configured push channel is FCM.
 */
package com.caltavan.merchant.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.caltavan.component.push.channel.PushChannel;

import push.PushNotifier;

import config.AppConfig;
import store.PushTokenStore;

public class FcmReceiver extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        if (message.getData() != null) {
            if (message.getNotification() != null) {
                PushNotifier.showFcmNotification(this, message.getNotification());
            } else {
                PushNotifier.handleData(this, message.getData());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // A token from a channel that is not configured is ignored, so it does not replace the
        // stored token of the active channel.
        if (!AppConfig.getInstance().getPushConfig().getChannelType().equals(PushChannel.FCM.getChannelType())) {
            return;
        }

        PushTokenStore.getInstance().setToken(token);
        PushNotifier.uploadPushToken();
    }
}
