/*
 * Request body for a password change. It carries the old password, the new password and its repeat
 * as public fields set by the constructor; nothing here checks that the two new values match.
 */
package com.caltavan.merchant.model.request;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

/**
 * 修改密码
 */
public class ResetPwd extends ZwMerchantBaseEntity {
    /**
     * 旧密码
     */
    public String oldPassword;
    /**
     * 新密码
     */
    public String password;
    /**
     * 再次输入新密码
     */
    public String confirmPassword;

    public ResetPwd(String oldPassword, String password, String confirmPassword) {
        this.oldPassword = oldPassword;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }
}
