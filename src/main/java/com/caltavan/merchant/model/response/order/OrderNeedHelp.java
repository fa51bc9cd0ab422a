/*
 * Title and message text pair, with no logic beyond the base entity.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class OrderNeedHelp extends ZwMerchantBaseEntity {

    public String message;
    public String title;
}
