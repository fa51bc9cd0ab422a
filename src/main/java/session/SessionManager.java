/*
 * Holds the login session in memory and mirrors its token to a private SharedPreferences file as
 * JSON. getInstance creates the singleton lazily and loads any saved token at that moment, so
 * later reads through getToken and isLoggedIn come from the in-memory field. saveToken writes both
 * places at once. Clearing goes through the inner TokenStore, which, as an inner class, resets the
 * outer token and merchant info before it wipes the file.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.model.response.merchant.MerchantInfo;
import com.caltavan.merchant.model.response.oauth.OAuthToken;

import urls.AppUrls;
import webutil.JsonUtils;

/**
 * 登录会话：OAuth token 及当前商家信息
 */
public class SessionManager {
    private static SessionManager instance;
    private final TokenStore tokenStore = new TokenStore();
    private OAuthToken token;
    private MerchantInfo merchantInfo;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
            instance.token = instance.tokenStore.load();
        }
        return instance;
    }

    /**
     * 未登录时为空 token
     */
    public OAuthToken getToken() {
        // Never returns null: when logged out, callers get a token whose fields are null, so reads
        // such as getToken().token do not throw.
        return token != null ? token : new OAuthToken(null, null);
    }

    public void setToken(OAuthToken token) {
        saveToken(token);
    }

    public void saveToken(OAuthToken token) {
        this.token = token;
        tokenStore.save(token);
    }

    public boolean isLoggedIn() {
        // A token object whose access string is empty still counts as logged out.
        return token != null && !TextUtils.isEmpty(token.token);
    }

    public TokenStore getTokenStore() {
        return tokenStore;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
        // Also publishes the help address into the global AppUrls field; a null merchantInfo
        // throws here.
        AppUrls.helpUrl = merchantInfo.helpUrl;
    }

    public void clear() {
        tokenStore.clear();
    }

    /**
     * token 的持久化
     */
    public class TokenStore {
        private SharedPreferences preferences() {
            return MerchantApp.instance.getSharedPreferences("zw_merchant_session", Context.MODE_PRIVATE);
        }

        OAuthToken load() {
            String json = preferences().getString("token", null);
            return json == null ? null : JsonUtils.fromJson(json, OAuthToken.class);
        }

        void save(OAuthToken token) {
            // Saving null stores no string, so load returns null afterwards.
            preferences().edit().putString("token", token == null ? null : JsonUtils.toJson(token)).apply();
        }

        public void clear() {
            // Reaches into the enclosing instance, so one clear ends the in-memory session as well
            // as the stored one.
            token = null;
            merchantInfo = null;
            preferences().edit().clear().apply();
        }

        public void onRefreshFailed() {
            clear();
        }
    }
}
