/*
 * Global router interceptor that sends http and https requests to the in-app route /web/redirect,
 * with the original address as its url query parameter. Requests with any other scheme go on
 * unchanged.
 */
package com.caltavan.merchant.biz.base.router;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Interceptor;
import com.didi.drouter.api.Extend;
import com.didi.drouter.router.IRouterInterceptor;
import com.didi.drouter.router.Request;

/**
 * 路由跳转拦截器
 */
@Interceptor(global = true, priority = 888, name = "MerchantRouterWebInterceptor", cache = Extend.Cache.SINGLETON)
public class MerchantRouterWebInterceptor implements IRouterInterceptor {
    @Override
    public void handle(@NonNull Request request) {

        // http/https的链接要进行web跳转 进入webview页
        String scheme = request.getUri().getScheme();
        // TextUtils.equals accepts null, so a URI with no scheme falls through to the else branch.
        if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
            String webPath = new Uri.Builder()
                    .path("/web/redirect")
                    .appendQueryParameter("url", request.getUri().toString())
                    .build().toString();
            // Each branch calls onContinue so the interceptor chain can go on; here the target is
            // first replaced by the redirect path.
            request.setRedirect(webPath).getInterceptor().onContinue();
        } else {
            // 再进行下一步
            request.getInterceptor().onContinue();
        }
    }
}
