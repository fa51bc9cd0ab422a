/*
 * Request body holding only the login name whose account is to be verified.
 */
package com.caltavan.merchant.model.request;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

/**
 * 忘记密码-校验账户名
 */
public class ForgetPwdVerifyAccountRequest extends ZwMerchantBaseEntity{

    public ForgetPwdVerifyAccountRequest(String loginName) {
        this.loginName = loginName;
    }

    /**
     * 登录名字/用户账号
     */
    public String loginName;
}
