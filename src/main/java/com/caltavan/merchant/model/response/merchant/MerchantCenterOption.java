/*
 * One menu entry made of name, value, url and icon strings; MerchantInfo keeps a list of these as
 * menuData.
 */
package com.caltavan.merchant.model.response.merchant;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class MerchantCenterOption extends ZwMerchantBaseEntity {
    public String name;
    public String value;
    public String url;
    public String icon;
}
