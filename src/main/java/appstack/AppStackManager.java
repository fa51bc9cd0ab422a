/*
 * Tracks the app's activities through lifecycle callbacks, keeping living ones in creation order
 * so the last is treated as the top, and counting started activities to tell whether the app is in
 * the background. Logout clears the session and the component, finishes every tracked activity and
 * starts the splash screen in a fresh task. clearAll instead finishes everything except the top
 * activity.
 */
package appstack;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.biz.splash.SplashActivity;
import com.caltavan.merchant.service.MerchantTimerService;

import java.util.ArrayList;
import java.util.List;

import component.AppComponent;
import session.SessionManager;

/**
 * Activity 栈：退出应用、退出登录回到登录页
 */
public class AppStackManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still get one
     * instance.
     */
    private static AppStackManager instance;
    /**
     * onActivityCreated appends and onActivityDestroyed removes, so the list holds living
     * activities in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Up on each start and down on each stop, so zero means no activity is visible. Going from A
     * to B, B starts (count 2) before A stops (count 1), so an in-app switch never reads zero.
     */
    private int startedCount;

    public static synchronized AppStackManager getInstance() {
        if (instance == null) {
            instance = new AppStackManager();
        }
        return instance;
    }

    /**
     * Scans the running services for MerchantTimerService by class name.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MerchantTimerService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isInBackground() {
        return startedCount == 0;
    }

    @Nullable
    public Activity getTopActivity() {
        // The most recently created activity not yet destroyed, or null if none.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAll() {
        // Iterates over a copy so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void exitApp() {
        finishAll();
    }

    /**
     * 确认退出登录：只留下当前页面，等待退出登录完成
     */
    public void clearAll() {
        // The top activity is kept alive and every other tracked activity is finished.
        Activity top = getTopActivity();
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != top) {
                activity.finish();
            }
        }
    }

    public void backToLogin() {
        onLogout();
    }

    /**
     * 清空会话，回到启动页，由启动页进入登录页
     */
    public void onLogout() {
        // Session and component are cleared before the splash starts, so the splash sees a
        // logged-out state.
        SessionManager.getInstance().clear();
        AppComponent.getInstance().reset();
        finishAll();
        Intent intent = new Intent(MerchantApp.instance, SplashActivity.class);
        // NEW_TASK is required when starting from the application context; CLEAR_TASK removes
        // anything left in the task so the splash becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MerchantApp.instance.startActivity(intent);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }
}
