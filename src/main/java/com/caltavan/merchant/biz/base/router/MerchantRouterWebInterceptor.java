package com.caltavan.merchant.biz.base.router;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Interceptor;
import com.didi.drouter.router.a;
import com.didi.drouter.router.c;

/**
 * 路由跳转拦截器
 */
@Interceptor(global = true, priority = 888, name = "MerchantRouterWebInterceptor", cache = 2)
public class MerchantRouterWebInterceptor implements a {
    @Override
    public void handle(@NonNull c context) {

        // http/https的链接要进行web跳转 进入webview页
        String scheme = context.k().getScheme();
        if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
            String webPath = new Uri.Builder()
                    .path("/web/redirect")
                    .appendQueryParameter("url", context.k().toString())
                    .build().toString();
            context.l(webPath).i().a();
        } else {
            // 再进行下一步
            context.i().a();
        }
    }
}
