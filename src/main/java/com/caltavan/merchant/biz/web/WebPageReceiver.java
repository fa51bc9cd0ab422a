/*
 * Opens the in-app browser route "/web/redirect", passing the broadcast's "data" string extra as
 * its "url"; a null intent or a missing or empty extra does nothing.
 */
package com.caltavan.merchant.biz.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Optional;

import com.didi.drouter.api.DRouter;

public class WebPageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String targetUrl = Optional.ofNullable(intent)
                .map(WebPageReceiver::getDataExtra)
                .filter(WebPageReceiver::hasText)
                .orElse("");
        // ZwMerchantWebActivity handles this route and URL-decodes the value it receives.
        if (!TextUtils.isEmpty(targetUrl)) {
            //跳内置浏览器
            DRouter.build("/web/redirect")
                    .putExtra("url", targetUrl)
                    .start(context);
        }
    }

    private static String getDataExtra(Intent i) {
        return i.getStringExtra("data");
    }

    private static boolean hasText(String url) {
        return !TextUtils.isEmpty(url);
    }
}
