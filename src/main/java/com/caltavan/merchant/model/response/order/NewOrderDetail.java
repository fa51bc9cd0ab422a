/*
 * OrderDetail extended with audit info: a rejection message and an audit countdown that starts at
 * 0.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class NewOrderDetail extends OrderDetail {
    public AuditInfo auditInfo;

    public static class AuditInfo extends ZwMerchantBaseEntity {
        public String rejectMsg;
        public int auditCountdown = 0;
    }
}
