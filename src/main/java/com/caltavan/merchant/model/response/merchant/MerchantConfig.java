/*
 * Merchant settings holder whose refresh interval and city scheduled-order setting start at
 * nonzero values, so they keep those unless overwritten.
 */
package com.caltavan.merchant.model.response.merchant;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class MerchantConfig extends ZwMerchantBaseEntity {

    public int refreshInterval = 10;
    public boolean allowAutoAcceptOrder;
    public String currencySymbolAbbr;

    public int cityScheduledOrderSetting = 1;
    public int bookingOrderRemindTime;
    public String customerHotline;
}
