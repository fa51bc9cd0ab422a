/*
 * Declares no members of its own and only extends the base entity.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class SearchOrder extends ZwMerchantBaseEntity {
}
