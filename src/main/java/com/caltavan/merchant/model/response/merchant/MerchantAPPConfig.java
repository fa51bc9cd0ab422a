/*
 * Holds a notification help url and a list of strings named as a white list, with no logic.
 */
package com.caltavan.merchant.model.response.merchant;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

import java.util.List;

public class MerchantAPPConfig extends ZwMerchantBaseEntity {

    public String notificationHelpUrl;
    public List<String> whiteList;
}
