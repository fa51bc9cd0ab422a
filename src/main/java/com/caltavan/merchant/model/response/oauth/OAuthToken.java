/*
 * Access and refresh token pair with an optional expiry. No no-argument constructor is declared,
 * so each instance is built through one of the two constructors.
 */
package com.caltavan.merchant.model.response.oauth;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class OAuthToken extends ZwMerchantBaseEntity {
    public String token;
    public Long tokenExpired;
    public String refreshToken;


    public OAuthToken(String token, Long tokenExpired, String refreshToken) {
        this.token = token;
        this.tokenExpired = tokenExpired;
        this.refreshToken = refreshToken;
    }


    /**
     * Leaves tokenExpired null, because it is a boxed Long.
     */
    public OAuthToken(String token, String refreshToken) {
        this.token = token;
        this.refreshToken = refreshToken;
    }

}
