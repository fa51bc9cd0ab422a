/*
 * Lazily created singleton over the private `"zw_merchant"` `SharedPreferences` file. It is built
 * from `MerchantApp.instance` on the first `getInstance` call, so that field must be set before
 * then. `getStorage` and `getPreferences` both return this same object. Writes use `apply`, so
 * they reach disk asynchronously while later reads in the process see them at once.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltavan.merchant.MerchantApp;

/**
 * 本地键值存储（SharedPreferences）
 */
public class StorageManager {
    private static StorageManager instance;
    private final SharedPreferences preferences;

    private StorageManager(Context context) {
        preferences = context.getSharedPreferences("zw_merchant", Context.MODE_PRIVATE);
    }

    /**
     * `synchronized` keeps two threads from each creating an instance on first access.
     */
    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager(MerchantApp.instance);
        }
        return instance;
    }

    public StorageManager getStorage() {
        return this;
    }

    public StorageManager getPreferences() {
        return this;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns `defValue` when the key is missing.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns `defValue` when the key is missing. Reading a key that holds a non-string value
     * throws `ClassCastException`.
     */
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
