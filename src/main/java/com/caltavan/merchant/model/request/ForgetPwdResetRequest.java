/*
 * Carries the verification key with the new password entered twice; the constructor stores all
 * three as given and never compares the two passwords.
 */
package com.caltavan.merchant.model.request;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

/**
 * 忘记密码-输入新密码
 */
public class ForgetPwdResetRequest extends ZwMerchantBaseEntity{

    /**
     * 校验key
     */
    public String key;

    /**
     * 密码
     */
    public String password;
    /**
     * 再次输入密码
     */
    public String confirmPassword;

    public ForgetPwdResetRequest(String key, String password, String confirmPassword) {
        this.key = key;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }
}
