/*
 * Builds a permission request and checks it against the application context. If anything is
 * missing, it asks through the top tracked activity under REQUEST_CODE. Only one request can be
 * outstanding: it waits in the static pending field until the activity forwards the result. The
 * grants are then checked again instead of being read from the result arrays.
 */
package com.caltavan.component.utils.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caltavan.merchant.MerchantApp;

import appstack.AppStackManager;

/**
 * 运行时权限申请；结果由 Activity 的 onRequestPermissionsResult 交回 {@link #onRequestPermissionsResult}
 */
public class PermissionUtils {
    public static final int REQUEST_CODE = 100001;
    /**
     * Single slot: a second request made before the first result arrives replaces it, and the
     * first callback is never called.
     */
    private static PermissionUtils pending;
    private final String[] permissions;
    private SimpleCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MerchantApp.instance, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * callback must be set first. When everything is already granted, onGranted runs at once with
     * no dialog; with no tracked activity, onDenied runs at once.
     */
    public void request() {
        Activity activity = AppStackManager.getInstance().getTopActivity();
        if (isGranted(permissions)) {
            callback.onGranted();
        } else if (activity == null) {
            callback.onDenied();
        } else {
            pending = this;
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionUtils request = pending;
        pending = null;
        // Checking again means a partial grant counts as denied: if any requested permission is
        // still missing, onDenied runs.
        if (isGranted(request.permissions)) {
            request.callback.onGranted();
        } else {
            request.callback.onDenied();
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }
}
