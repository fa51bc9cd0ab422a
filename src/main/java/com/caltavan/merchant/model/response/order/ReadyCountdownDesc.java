/*
 * Countdown description text with a flag for whether delay is allowed.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class ReadyCountdownDesc extends ZwMerchantBaseEntity {

    public String text;
    public boolean allowDelay;
}
