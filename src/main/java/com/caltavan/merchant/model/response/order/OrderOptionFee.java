/*
 * One fee line with name, value, tip and colour strings, plus nested sub-lines that each carry
 * only a name and a value.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

import java.util.List;

public class OrderOptionFee extends ZwMerchantBaseEntity {

    public String name;
    public String value;
    public String tips;
    public String nameColor;
    public String valueColor;
    public List<Sub> sub;

    public static class Sub extends ZwMerchantBaseEntity {
        public String name;
        public String value;
    }
}
