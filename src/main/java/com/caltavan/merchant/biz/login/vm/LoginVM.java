/*
 * Signs a merchant in and, on success, passes the returned data to the rest of the app. The token
 * goes to the session and to the web component's user info, and the need-reset flag goes to
 * preferences. City, country and push topic go to push handling. The success LiveData carries true
 * only when no reset is required; ResetPwdActivity clears the same preference once a reset
 * succeeds.
 */
package com.caltavan.merchant.biz.login.vm;

import push.PushManager;

import androidx.lifecycle.MutableLiveData;

import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.handler.JsGetAuthInfo;
import com.caltavan.merchant.model.request.LoginRequest;
import com.caltavan.merchant.model.response.oauth.MerchantToken;
import com.caltavan.merchant.net.vm.HttpStateVM;

import store.PushTokenStore;

import java.util.Optional;

import http.HttpCallback;

import session.SessionManager;

import common.StorageManager;

public class LoginVM extends HttpStateVM {

    public final MutableLiveData<Boolean> loginSuccessLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoginSuccessLiveData() {
        return loginSuccessLiveData;
    }

    public void login(String loginName, String password) {
        showLoading();
        LoginRequest request = new LoginRequest();
        request.loginName = loginName;
        request.password = password;
        api.login(request)
                .enqueue(new HttpCallback<MerchantToken>() {
                    @Override
                    public void onError(Throwable th) {
                        hideLoading();
                        getMessage().setValue(th.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(MerchantToken authorization) {
                        SessionManager.getInstance().saveToken(authorization.token);
                        JsGetAuthInfo.Response userInfo = new JsGetAuthInfo.Response();
                        // authorization.token is an object that holds its own token string; when
                        // that object is absent, the web layer gets an empty string rather than
                        // null.
                        userInfo.token = Optional.ofNullable(authorization.token)
                                .map(oauthToken -> oauthToken.token)
                                .orElse("");
                        WebConfig.getInstance().setUserInfo(userInfo);
                        boolean needResetPwd = authorization.isResetPassword;
                        // Written before the LiveData below fires, so any observer reacting to it
                        // already sees the new flag.
                        StorageManager.getInstance().getPreferences().putBoolean("ZW_Merchant_NEED_RESET_PWD", needResetPwd);

                        // Login only completes here when no password reset is required
                        getLoginSuccessLiveData().setValue(!needResetPwd);
                        PushTokenStore.getInstance().setCityId(authorization.cityId);
                        PushTokenStore.getInstance().setCountryId(authorization.countryId);
                        PushManager.getInstance().subscribeTopic(authorization.pushTopic);
                        // Loading is hidden only after all the steps above have run, whereas the
                        // error path hides it first.
                        hideLoading();
                    }
                });
    }
}
