/*
 * Boolean order-type flags; DeliveryOrder and OrderDetail combine pickup and dineIn to tell
 * self-pickup apart from dine-in.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class OrderLabelType extends ZwMerchantBaseEntity {

    public boolean pickup;
    public boolean reservation;

    public boolean unasapPickup;

    public boolean shopDeliveryTypeAsap;
    public boolean dineIn;
}
