/*
 * Pairs a count of orders not yet ready with a nested new order identified by its id and type.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class AutoAcceptOrder extends ZwMerchantBaseEntity {

    public int orderIsNotReadyCount;
    public NewOrder newOrder;

    public static class NewOrder extends ZwMerchantBaseEntity {
        public String orderId;
        public String orderType;
    }
}
