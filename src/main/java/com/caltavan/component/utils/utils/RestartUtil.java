/*
 * Restarts the UI by finishing every tracked activity and starting the splash activity from the
 * application context.
 */
package com.caltavan.component.utils.utils;

import android.content.Intent;

import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.biz.splash.SplashActivity;

import appstack.AppStackManager;

/**
 * 重新启动应用：结束所有页面，从启动页重新进入
 */
public class RestartUtil {

    /**
     * @param clearTask true 时清空任务栈后再启动
     */
    public static void restart(boolean clearTask) {
        AppStackManager.getInstance().finishAll();
        Intent intent = new Intent(MerchantApp.instance, SplashActivity.class);
        // NEW_TASK is always needed from the application context; with clearTask the existing task
        // is also cleared, so the splash becomes its only activity.
        intent.addFlags(clearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : Intent.FLAG_ACTIVITY_NEW_TASK);
        MerchantApp.instance.startActivity(intent);
    }
}
