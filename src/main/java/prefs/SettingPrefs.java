/*
 * Reads and writes the order-timeout reminder switch in StorageManager.
 */
package prefs;

import common.StorageManager;

/**
 * 设置页开关：订单即将超时提醒
 */
public class SettingPrefs {
    private static final SettingPrefs instance = new SettingPrefs();

    public static SettingPrefs getInstance() {
        return instance;
    }

    public boolean isAutoSwitchEnabled() {
        // Defaults to on until the user turns it off.
        return StorageManager.getInstance().getBoolean("ZW_Merchant_Remind_Order_Timeout", true);
    }

    public void setAutoSwitchEnabled(boolean enabled) {
        StorageManager.getInstance().putBoolean("ZW_Merchant_Remind_Order_Timeout", enabled);
    }
}
