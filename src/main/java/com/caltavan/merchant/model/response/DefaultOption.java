/*
 * Carries a boolean result and message text on top of the base entity.
 */
package com.caltavan.merchant.model.response;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class DefaultOption extends ZwMerchantBaseEntity {
    public boolean result;
    public String message;
}
