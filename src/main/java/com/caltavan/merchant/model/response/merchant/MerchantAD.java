/*
 * Holds one advertisement entry: its name and id, an image string and a url.
 */
package com.caltavan.merchant.model.response.merchant;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class MerchantAD extends ZwMerchantBaseEntity {

    public String advName;
    public String advId;
    public String image;
    public String url;
}
