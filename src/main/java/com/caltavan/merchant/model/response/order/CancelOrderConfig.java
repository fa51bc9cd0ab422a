/*
 * Cancellation settings: three contact strings plus a list of selectable reasons, each a nested
 * reason text with its id.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

import java.util.List;

public class CancelOrderConfig extends ZwMerchantBaseEntity {

    public String contactService;
    public String contactCustomer;
    public String contactCustomerOfOrder;
    public List<CancelOrderReason> reason;

    public static class CancelOrderReason extends ZwMerchantBaseEntity {
        public String reason;
        public String id;
    }
}
