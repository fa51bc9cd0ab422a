/*
 * Keeps device and user metadata in a private SharedPreferences file and assembles it into a new
 * NetMetaData on each read. The singleton is created lazily from the application instance, so it
 * needs that instance to be set before the first getInstance call. Each setter writes with apply,
 * which updates the in-memory values at once and writes to disk later.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.model.bean.NetMetaData;

/**
 * 设备与用户的元数据（X-Meta 请求头）：推送 token、城市、国家、语言
 */
public class PushTokenStore {
    private static PushTokenStore instance;
    private final SharedPreferences preferences;

    private PushTokenStore(Context context) {
        preferences = context.getSharedPreferences("zw_merchant_meta", Context.MODE_PRIVATE);
    }

    public static synchronized PushTokenStore getInstance() {
        if (instance == null) {
            instance = new PushTokenStore(MerchantApp.instance);
        }
        return instance;
    }

    public void saveToken(String token) {
        preferences.edit().putString("pushToken", token).apply();
    }

    /**
     * 推送通道下发的 token
     */
    public void setToken(String token) {
        // Stores the value under two keys: the channel copy and the push token that goes into the
        // metadata.
        preferences.edit().putString("channelToken", token).apply();
        saveToken(token);
    }

    public String getChannelToken() {
        return preferences.getString("channelToken", "");
    }

    public void setPushToken(String token) {
        saveToken(token);
    }

    public void setCityId(String cityId) {
        preferences.edit().putString("city", cityId).apply();
    }

    public void setCountryId(String countryId) {
        preferences.edit().putString("country", countryId).apply();
    }

    public void setLanguage(String language) {
        preferences.edit().putString("language", language).apply();
    }

    public NetMetaData getMetaData() {
        NetMetaData metaData = new NetMetaData();
        metaData.pushToken = preferences.getString("pushToken", "");
        metaData.city = preferences.getString("city", "");
        metaData.country = preferences.getString("country", "");
        // Language falls back to zh-Hans when nothing was saved, while the other fields fall back
        // to empty strings.
        metaData.language = preferences.getString("language", "zh-Hans");
        return metaData;
    }

    public NetMetaData getProfile() {
        return getMetaData();
    }
}
