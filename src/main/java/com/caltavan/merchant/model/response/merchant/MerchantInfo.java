/*
 * Merchant profile data: identity, city, contact number, help link, menu entries, booking and
 * preparation settings, and a nested block of business-time texts. toJson copies only four of
 * these fields into a flat string map and leaves the rest out.
 */
package com.caltavan.merchant.model.response.merchant;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantInfo extends ZwMerchantBaseEntity {
    public String merchantId;
    public String name;
    public String loginName;
    public String logo;
    public String desc;
    public String cityId;
    public String contactNumber;
    public String helpUrl;
    public List<MerchantCenterOption> menuData;
    public BusinessTime businessTime;
    public boolean reservation;
    public int preparationTime;
    public String pushTopic;
    public String currencySymbolAbbr;
    public String cityName;

    /**
     * Three display strings: a title and text for today and a text for tomorrow.
     */
    public static class BusinessTime extends ZwMerchantBaseEntity {
        public String todayBusinessTimeText;
        public String todayBusinessTimeTitle;
        public String tomorrowBusinessTimeText;
    }

    /**
     * Builds a new HashMap on each call with loginName, logo, desc and name; a null field is
     * stored as a null value, which HashMap accepts, so all four keys are always present.
     */
    public Map<String, String> toJson() {
        Map<String, String> data = new HashMap<>();
        data.put("loginName", loginName);
        data.put("logo", logo);
        data.put("desc", desc);
        data.put("name", name);

        return data;
    }
}
