/*
 * Update prompt data: a force-update flag, title and text, and an Android download url.
 */
package com.caltavan.merchant.model.response.merchant;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class MerchantUpdate extends ZwMerchantBaseEntity {

    public boolean forceUpdateApp;
    public String title;
    public String text;
    public String androidDownloadUrl;
}
