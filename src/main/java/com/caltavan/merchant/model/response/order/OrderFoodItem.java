/*
 * One ordered item line with price and total as strings, an int count, a refund flag and its
 * chosen SKU options, each with its own count.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

import java.util.List;

public class OrderFoodItem extends ZwMerchantBaseEntity {
    public String type;
    public String name;
    public String price;
    public String total;
    public int count;
    public boolean isRefund;
    public List<Sku> skuDetail;

    public static class Sku extends ZwMerchantBaseEntity {
        public String optionName;
        public int count;
    }
}
