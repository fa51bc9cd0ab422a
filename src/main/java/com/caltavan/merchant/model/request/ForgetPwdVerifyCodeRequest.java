/*
 * Request body pairing a login name with the verification code entered for it, stored as given.
 */
package com.caltavan.merchant.model.request;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

/**
 *忘记密码-校验验证码
 */
public class ForgetPwdVerifyCodeRequest extends ZwMerchantBaseEntity{

    public ForgetPwdVerifyCodeRequest(String loginName, String verifyCode) {
        this.loginName = loginName;
        this.verifyCode = verifyCode;
    }

    public String loginName;

    public String verifyCode;
}
