/*
 * Push delivery channels, each carrying a type string equal to its constant's name.
 */
package com.caltavan.component.push.channel;

/**
 * 推送通道
 */
public enum PushChannel {
    FCM("FCM"),
    HMS("HMS");

    private final String channelType;

    PushChannel(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelType() {
        return channelType;
    }
}
