/*
 * Logs the merchant out. It shows the loading state and sends the logout request through the
 * inherited api. When the request ends in either error or success, it calls
 * AppStackManager.onLogout, so the local logout happens whatever the server replies.
 */
package com.caltavan.merchant.biz.setting.vm;

import appstack.AppStackManager;

import com.caltavan.merchant.model.response.DefaultOption;
import com.caltavan.merchant.net.vm.HttpStateVM;

import http.HttpCallback;

public class SettingVM extends HttpStateVM {
    public void logout() {
        showLoading();
        this.api.logout().enqueue(new HttpCallback<DefaultOption>() {
            @Override
            public void onError(Throwable e) {
                AppStackManager.getInstance().onLogout();
            }

            @Override
            public void onSuccess(DefaultOption option) {
                AppStackManager.getInstance().onLogout();
            }
        });
    }
}
