/*
 * Request body for cancelling an order: the chosen reason's ID and a free-text reason, both stored
 * as given.
 */
package com.caltavan.merchant.model.request;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

/**
 * 取消订单
 */
public class CancelOrderRequest extends ZwMerchantBaseEntity{


    public CancelOrderRequest(String reasonId, String reason) {
        this.reasonId = reasonId;
        this.reason = reason;
    }


    /**
     * 选择的原因ID
     */
    public String reasonId;

    /**
     * 其他原因
     */
    public String reason;
}
