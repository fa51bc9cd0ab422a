/*
 * Title and contents text pair used by the readiness, order-info and courier tips.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class OrderTip extends ZwMerchantBaseEntity {

    public String title;
    public String contents;
}
