/*
 * Holds an order's ID, its orderSn and a tip text, all set together through the single constructor
 * and stored exactly as passed.
 */
package com.caltavan.merchant.model.bean;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class OrderReminder extends ZwMerchantBaseEntity{

    public OrderReminder(String orderId, String orderSn, String orderTip) {
        this.orderId = orderId;
        this.orderSn = orderSn;
        this.orderTip = orderTip;
    }

    /**
     * 订单ID
     */
    public String orderId;
    /**
     * orderSn
     */
    public String orderSn;

    /**
     * orderTip
     */
    public String orderTip;
}
