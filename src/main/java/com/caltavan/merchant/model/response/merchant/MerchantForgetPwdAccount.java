/*
 * Holds a single phone number string on top of the base entity.
 */
package com.caltavan.merchant.model.response.merchant;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class MerchantForgetPwdAccount extends ZwMerchantBaseEntity {

    public String phoneNumber;
}
