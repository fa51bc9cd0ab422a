/*
 * Login credentials with no constructor of its own, so both fields stay null until assigned.
 */
package com.caltavan.merchant.model.request;

import java.io.Serializable;

public class LoginRequest implements Serializable {
    /**
     * 用户名
     */
    public String loginName;

    /**
     * 登录密码
     */
    public String password;
}
