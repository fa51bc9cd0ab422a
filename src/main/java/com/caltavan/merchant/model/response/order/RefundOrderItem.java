/*
 * Entry listed in OrderDetail.OrderOption.cancelItems: a title and text with their colours, plus a
 * url.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class RefundOrderItem extends ZwMerchantBaseEntity {

    public String title;
    public String text;
    public String titleColor;

    public String textColor;

    public String url;
}
