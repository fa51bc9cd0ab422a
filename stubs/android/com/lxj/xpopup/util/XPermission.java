// Stand-in for XPopup's XPermission (com.lxj.xpopup.util): asks Android for a permission group.
package com.lxj.xpopup.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class XPermission {
    private final Context context;
    private final String[] permissions;
    private SimpleCallback callback;

    private XPermission(Context context, String... groups) {
        this.context = context;
        boolean storage = false;
        for (String group : groups) {
            storage |= "STORAGE".equals(group);
        }
        // From Android 10 on, saving into the app's own and the shared media folders needs no storage permission
        this.permissions = storage && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[0];
    }

    public static XPermission create(Context context, String... permissionGroups) {
        return new XPermission(context, permissionGroups);
    }

    public XPermission callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 0);
        }
        // onDenied runs as soon as the request is sent, before the user answers, unlike XPopup's
        // XPermission, which calls back with the user's decision.
        callback.onDenied();
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }
}
