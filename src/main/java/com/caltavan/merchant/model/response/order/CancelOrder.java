/*
 * One cancelled-order record; creation time and refund amount are kept as strings, not parsed
 * values.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class CancelOrder extends ZwMerchantBaseEntity {

    public String id;
    public String reason;
    public String createTime;
    public String refundAmount;
    public String statusString;
}
