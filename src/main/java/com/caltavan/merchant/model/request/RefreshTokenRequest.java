/*
 * Request body holding one refresh token, set at construction.
 */
package com.caltavan.merchant.model.request;

import java.io.Serializable;

/**
 * 刷新token
 */
public class RefreshTokenRequest implements Serializable {

    public RefreshTokenRequest(String refreshToken){
        this.refreshToken = refreshToken;
    }

    public String refreshToken;
}
