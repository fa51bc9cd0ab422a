/*
 * Request body holding one refresh token; it has the same shape as RefreshTokenRequest.
 */
package com.caltavan.merchant.model.request;

import java.io.Serializable;

/**
 * 刷新token
 */
public class UpgradeRefreshRequest implements Serializable {

    public UpgradeRefreshRequest(String refreshToken){
        this.refreshToken = refreshToken;
    }

    public String refreshToken;
}
