/*
 * Returns MerchantApp.instance, which is null until MerchantApp.onCreate has run.
 */
package com.caltavan.component.utils.utils;

import android.content.Context;

import com.caltavan.merchant.MerchantApp;

public class AppContextUtils {

    public static Context getContext() {
        return MerchantApp.instance;
    }
}
