/*
 * Provides the debug check and the active base URL for debug-only screens.
 */
package config;

import com.caltavan.merchant.MerchantApp;

import android.content.pm.ApplicationInfo;

import common.StorageManager;
import component.AppComponent;

public class ConfigHelper {

    /**
     * 可调试的安装包才显示调试入口（地址切换、直接打开页面）
     */
    public static boolean isDebugMode() {
        // Reads the debuggable flag of the running package, so the result follows the build and
        // not any setting.
        return (MerchantApp.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getCurrentUrl() {
        // Uses the same key and default as AppComponent.getApi, so this is the URL a service built
        // from storage uses.
        return StorageManager.getInstance().getString("ZW_Merchant_Base_Url", AppComponent.DEFAULT_BASE_URL);
    }
}
