/*
 * Five per-category order counters, all ints that read 0 unless set.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class OrderCount extends ZwMerchantBaseEntity {
    public int newOrderCount;
    public int cancelOrderCount;
    public int preparingOrderCount;

    public int toBeDeliveredOrderCount;
    public int scheduledOrderCount;
}
