/*
 * Stores web permission decisions as booleans in a private `SharedPreferences` file, keyed by the
 * type string the caller passes in. A type that was never saved reads as not allowed. Writes use
 * `apply`, so they reach disk asynchronously but are visible to later reads in the process at
 * once. `clear` removes every stored decision.
 */
package com.caltavan.merchant.biz.web;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltavan.component.web.api.IApplyPermissionProvider;

/**
 * 网页申请权限的缓存：按网页 host 保存用户是否允许
 */
public class ApplyPermissionProvider implements IApplyPermissionProvider {
    private final SharedPreferences preferences;

    public ApplyPermissionProvider(Context context) {
        preferences = context.getSharedPreferences("zw_merchant_web_permission", Context.MODE_PRIVATE);
    }

    @Override
    public void loadCache() {
        // SharedPreferences 首次读取时即载入内存
        preferences.getAll();
    }

    @Override
    public boolean hasPermission(String type) {
        return preferences.getBoolean(type, false);
    }

    @Override
    public void savePermission(String type, boolean allow) {
        preferences.edit().putBoolean(type, allow).apply();
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }
}
