/*
 * A single facade for push-channel and device lookups. Every accessor returns the same instance,
 * so a chain such as with(context).device().getPushService() always reaches these methods, and the
 * Context arguments are ignored. Token and location-key reads are wrapped in Observables that do
 * their work only when subscribed.
 */
package config;

import android.content.Context;

import com.caltavan.component.push.channel.PushChannel;

import component.AppComponent;
import io.reactivex.rxjava3.core.Observable;
import store.PushTokenStore;
import token.PushTokenResponse;

/**
 * 设备与推送组件的入口
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public static AppConfig get(Context context) {
        return instance;
    }

    public static AppConfig with(Context context) {
        return instance;
    }

    public AppConfig device() {
        return this;
    }

    public AppConfig getPushService() {
        return this;
    }

    public AppConfig getPushConfig() {
        return this;
    }

    /**
     * 推送通道，默认 FCM
     */
    public String getChannelType() {
        return PushChannel.FCM.getChannelType();
    }

    /**
     * 推送通道下发的设备 token
     */
    public Observable<PushTokenResponse> fetchToken() {
        // fromCallable defers reading the stored token until subscription, so each subscriber sees
        // the current value.
        return Observable.fromCallable(() -> new PushTokenResponse(PushTokenStore.getInstance().getChannelToken()));
    }

    public Observable<PushTokenResponse> observeToken() {
        return fetchToken();
    }

    public AppConfig api() {
        return this;
    }

    /**
     * 下载定位Key
     */
    public Observable<PushTokenResponse> fetchLocationKey() {
        // Runs a blocking Retrofit call on the subscribing thread. A null body, such as from a
        // non-2xx reply, ends the stream with an error, because RxJava 3 does not emit null.
        return Observable.fromCallable(() -> AppComponent.getInstance().getApi().getLocationKey().execute().body());
    }
}
