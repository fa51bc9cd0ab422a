/*
 * Runs the splash screen's startup network work and exposes the result of the update check.
 * fetchLocation downloads a key on an IO thread and stores it in PushTokenStore, and writes an
 * empty string there on failure. autoLogin moves a legacy token pair from the "oauth" preferences
 * into the current session. Every branch of autoLogin ends by calling checkUpdate, which publishes
 * the merchant update info, or null on failure, through updateLiveData for the screen to observe.
 */
package com.caltavan.merchant.biz.splash.vm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.handler.JsGetAuthInfo;
import com.caltavan.merchant.model.request.UpgradeRefreshRequest;
import com.caltavan.merchant.model.response.merchant.MerchantUpdate;
import com.caltavan.merchant.model.response.oauth.MerchantToken;
import com.caltavan.merchant.model.response.oauth.OAuthToken;
import com.caltavan.merchant.net.vm.HttpStateVM;

import common.StorageManager;

import config.AppConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import http.HttpCallback;

import java.util.Optional;

import token.PushTokenResponse;

import push.PushManager;

import session.SessionManager;

import store.PushTokenStore;

public class SplashVM extends HttpStateVM {
    /**
     * Holds the latest update check result; null means the request failed, so observers must
     * handle null.
     */
    private final MutableLiveData<MerchantUpdate> updateLiveData = new MutableLiveData<>();

    /**
     * 下载定位Key
     *
     * @param context context
     */
    @SuppressLint("CheckResult")
    public void fetchLocation(Context context) {
        // The Disposable is not kept, so this request cannot be cancelled; the result is delivered
        // on the main thread.
        AppConfig.get(context).api().fetchLocationKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashVM::saveLocation,
                        SplashVM::clearLocation);
    }

    private static void saveLocation(PushTokenResponse bean) {
        String token = bean.getKey();
        // An empty key in a successful response leaves any previously stored key untouched.
        if (!TextUtils.isEmpty(token)) {
            PushTokenStore.getInstance().saveToken(token);
        }
    }

    private static void clearLocation(Throwable ignored) {
        // On any error the stored key is reset to empty instead of keeping one from an earlier
        // run.
        PushTokenStore.getInstance().saveToken("");
    }

    public void checkUpdate() {
        api.getMerchantUpdate().enqueue(new HttpCallback<MerchantUpdate>() {
            @Override
            public void onFailure(Throwable e) {
                // Failure is published as null so the observer still receives a value instead of
                // waiting for one.
                updateLiveData.setValue(null);
            }

            @Override
            public void onSuccess(MerchantUpdate data) {
                updateLiveData.setValue(data);
            }
        });
    }

    public MutableLiveData<MerchantUpdate> getUpdateLiveData() {
        return updateLiveData;
    }

    public void autoLogin(Context context) {
        SharedPreferences oauthPref = context.getSharedPreferences("oauth", Context.MODE_PRIVATE);
        //老用户升级处理
        String accessToken = oauthPref.getString("access_token", "");
        String refreshToken = oauthPref.getString("refresh_token", "");
        // Both legacy tokens must be non-empty; otherwise the migration is skipped and only the
        // update check runs.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
            api.upgradeRefresh(new UpgradeRefreshRequest(refreshToken))
                    .enqueue(new HttpCallback<MerchantToken>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            // The legacy preferences are wiped on failure too, so the same pair is
                            // not sent again on a later launch.
                            oauthPref.edit().clear().commit();
                            checkUpdate();
                        }

                        @Override
                        public void onSuccess(MerchantToken merchantToken) {
                            //一次性使用的，需要清空
                            oauthPref.edit().clear().commit();

                            SessionManager.getInstance().setToken(merchantToken.token);

                            JsGetAuthInfo.Response authInfo = new JsGetAuthInfo.Response();
                            // The web layer gets the plain token string, or an empty string when
                            // the response carries no token object.
                            authInfo.token = Optional.ofNullable(merchantToken.token).map(SplashVM::getTokenString).orElse("");
                            WebConfig.getInstance().setUserInfo(authInfo);

                            //登录成功，重置忘记密码未修改状态
                            StorageManager.getInstance().getStorage().putBoolean("ZW_Merchant_NEED_RESET_PWD", false);
                            //重置城市、国家及推送主题
                            PushTokenStore.getInstance().setCityId(merchantToken.cityId);
                            PushTokenStore.getInstance().setCountryId(merchantToken.countryId);
                            PushManager.getInstance().updatePushTopic(merchantToken.pushTopic);


                            // The update check runs only after the session, web and push state
                            // above has been written.
                            checkUpdate();
                        }
                    });

        } else {
            checkUpdate();
        }


    }

    private static String getTokenString(OAuthToken token) {
        return token.token;
    }


}
