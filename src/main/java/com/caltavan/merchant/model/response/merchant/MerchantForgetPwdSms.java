/*
 * Holds a single string key on top of the base entity, with no logic.
 */
package com.caltavan.merchant.model.response.merchant;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class MerchantForgetPwdSms extends ZwMerchantBaseEntity {
    public String key;
}
