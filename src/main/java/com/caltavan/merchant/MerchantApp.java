/*
 * Application entry point that stores itself in the static instance field, which many helpers use
 * as their context, so none of them may run before onCreate sets it. onCreate registers the
 * activity tracker and initialises DRouter. It configures the web component with the app scheme,
 * token lookup, logout, toasts, permission requests and URL routing. It then applies the saved
 * language, sets the default pull-to-refresh header and creates a notification channel.
 */
package com.caltavan.merchant;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.baijia.waimaibiz.R;
import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.handler.JsGetAuthInfo;
import com.caltavan.component.web.api.IFeatureProvider;
import com.caltavan.merchant.biz.web.ApplyPermissionProvider;
import com.caltavan.merchant.biz.setting.vm.SettingVM;
import com.caltavan.merchant.widget.refresh.BizRefreshHeader;
import com.didi.drouter.api.DRouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import appstack.AppStackManager;
import common.ToastUtil;
import session.SessionManager;
import store.PushTokenStore;
import util.LanguageUtil;

public class MerchantApp extends Application {
    public static MerchantApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before any activity is created, so the tracker sees every activity.
        registerActivityLifecycleCallbacks(AppStackManager.getInstance());
        // Must come before the URL router below, which calls DRouter.build.
        DRouter.init(this);
        WebConfig.getInstance()
                .setAppScheme("zwan.merchant")
                .setFeatureProvider(new IFeatureProvider() {
                    @Override
                    public JsGetAuthInfo.Response getToken() {
                        JsGetAuthInfo.Response response = new JsGetAuthInfo.Response();
                        // Logged out gives an empty token, and getToken is only dereferenced after
                        // isLoggedIn is true.
                        response.token = isLoggedIn() ? SessionManager.getInstance().getToken().token : "";
                        return response;
                    }

                    @Override
                    public boolean logout() {
                        // 与设置页退出登录一致：先退出服务端登录，再清空本地会话
                        new SettingVM().logout();
                        return true;
                    }

                    @Override
                    public void showToast(String message) {
                        ToastUtil.show(message);
                    }
                })
                .setApplyPermissionProvider(new ApplyPermissionProvider(this))
                .setUrlRouter((url, listener) -> {
                    DRouter.build(url).start(this);
                    // Reports success as soon as the route is started, without knowing whether any
                    // route matched.
                    listener.onRouterResult(true);
                });
        // Applies the language saved in the stored profile at every start.
        LanguageUtil.setLanguage(PushTokenStore.getInstance().getProfile().language);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new BizRefreshHeader(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26 on; notifications must use id "100" to land in this
            // channel, and creating it again with the same id does not make a second channel.
            NotificationChannel channel = new NotificationChannel("100", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public boolean isLoggedIn() {
        return SessionManager.getInstance().isLoggedIn();
    }

    public boolean isInBackground() {
        return AppStackManager.getInstance().isInBackground();
    }
}
