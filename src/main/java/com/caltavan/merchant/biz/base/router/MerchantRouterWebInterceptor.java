package com.caltavan.merchant.biz.base.router;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Interceptor;
import com.didi.drouter.router.IRouterInterceptor;
import com.didi.drouter.router.Request;

/**
 * 路由跳转拦截器
 */
@Interceptor(global = true, priority = 888, name = "MerchantRouterWebInterceptor", cache = 2)
public class MerchantRouterWebInterceptor implements IRouterInterceptor {
    @Override
    public void handle(@NonNull Request context) {

        // http/https的链接要进行web跳转 进入webview页
        String scheme = context.getUri().getScheme();
        if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
            String webPath = new Uri.Builder()
                    .path("/web/redirect")
                    .appendQueryParameter("url", context.getUri().toString())
                    .build().toString();
            context.setRedirect(webPath).getInterceptor().onContinue();
        } else {
            // 再进行下一步
            context.getInterceptor().onContinue();
        }
    }
}
