/*
 * Host-app hooks for the login token, logout and toasts; WebConfig.getUserInfo prefers this token.
 */
package com.caltavan.component.web.api;

import com.caltavan.component.web.handler.JsGetAuthInfo;

public interface IFeatureProvider {

    /**
     * 业务层登录token
     */
    JsGetAuthInfo.Response getToken();

    /**
     * Js触发退登
     */
    boolean logout();

    /**
     * 显示toast
     */
    void showToast(String message);
}
