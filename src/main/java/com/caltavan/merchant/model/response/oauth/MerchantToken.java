/*
 * Login result holding city, country, push topic, a reset-password flag, main merchant id and a
 * nested OAuthToken.
 */
package com.caltavan.merchant.model.response.oauth;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class MerchantToken extends ZwMerchantBaseEntity {

    public String cityId;
    public String countryId;
    public String pushTopic;
    public boolean isResetPassword;
    public String mainMerchantId;
    public OAuthToken token;
}
