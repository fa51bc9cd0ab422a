/*
 * Holds the merchant's server settings in memory and the auto-accept switch in private
 * preferences, and passes changes on to the rest of the app. setConfig supplies the values the
 * getters read. setAutoAccept saves the switch, broadcasts it over EventBus and logs it to the
 * server. startPolling starts the polling service, and refreshOrders asks the order lists to
 * reload.
 */
package manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.model.request.AutoAcceptOrderLogRequest;
import com.caltavan.merchant.model.response.merchant.MerchantConfig;
import com.caltavan.merchant.model.response.merchant.MerchantStatus;

import common.EventBus;
import component.AppComponent;
import http.HttpCallback;
import push.PushManager;

/**
 * 商家运行时的配置与状态：自动接单、轮询
 */
public class MerchantManager {
    private static MerchantManager instance;
    private final SharedPreferences preferences;
    /**
     * Starts as an empty config so the getters work before the first setConfig.
     */
    private MerchantConfig config = new MerchantConfig();
    private MerchantStatus status;

    private MerchantManager(Context context) {
        preferences = context.getSharedPreferences("zw_merchant_settings", Context.MODE_PRIVATE);
    }

    public static synchronized MerchantManager getInstance() {
        if (instance == null) {
            // Created from the application instance, so MerchantApp.instance must be set before
            // first use.
            instance = new MerchantManager(MerchantApp.instance);
        }
        return instance;
    }

    /**
     * 商家配置（刷新间隔、预订单设置、客服电话、是否允许自动接单）
     */
    public void setConfig(MerchantConfig config) {
        this.config = config;
    }

    /**
     * 列表轮询间隔，秒
     */
    public int getPollInterval() {
        // Never below 10 seconds: a configured 5 or 0 gives 10, while 30 stays 30.
        return Math.max(config.refreshInterval, 10);
    }

    /**
     * 城市开启预订单时，预订单接单后先进入预订单列表
     */
    public boolean isScheduledOrderEnabled() {
        return config.cityScheduledOrderSetting == 1;
    }

    public boolean isAutoRefreshEnabled() {
        // Reads the booking reminder time; any positive value counts as enabled.
        return config.bookingOrderRemindTime > 0;
    }

    public String getServicePhone() {
        return config.customerHotline;
    }

    public void updateStatus(MerchantStatus status) {
        this.status = status;
    }

    public void subscribePushTopic(String topic) {
        PushManager.getInstance().subscribeTopic(topic);
    }

    public boolean isAutoAccept() {
        return preferences.getBoolean("autoAccept", false);
    }

    /**
     * 开关自动接单：保存、通知列表与轮询服务，并上报埋点日志
     */
    public void setAutoAccept(boolean enabled, String reason) {
        // apply writes to disk asynchronously, but isAutoAccept sees the new value at once from
        // the in-memory preferences.
        preferences.edit().putBoolean("autoAccept", enabled).apply();
        EventBus.getDefault().post(new EventBus.AutoAcceptChangedEvent(enabled));
        // The server log is best effort. The empty callback ignores both success and failure, and
        // the local switch is already saved.
        AppComponent.getInstance().getApi()
                .logAutoAccept(new AutoAcceptOrderLogRequest(String.valueOf(enabled), reason))
                .enqueue(new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }
                });
    }

    /**
     * 启动订单轮询服务
     */
    public void startPolling() {
        Context context = MerchantApp.instance;
        // The service class is named by string. startForegroundService requires that service to
        // call startForeground soon after it starts.
        Intent intent = new Intent().setClassName(context, "com.caltavan.merchant.service.MerchantTimerService");
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * 通知所有订单列表刷新
     */
    public void refreshOrders() {
        // The same broadcast that PushNotifier.handleData sends for a data push.
        EventBus.getDefault().post(new EventBus.EventMessage(1, 2, 3, 4, 5));
    }
}
