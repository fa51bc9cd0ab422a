/*
 * Global router interceptor that turns zwan.merchant URIs into in-app route paths by keeping only
 * the text after the host. URIs with other schemes, and those whose host text is not found,
 * continue unchanged.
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
@Interceptor(global = true, priority = 999, cache = Extend.Cache.SINGLETON, name = "ZwMerchantRouterPathInterceptor")
public class ZwMerchantRouterPathInterceptor implements IRouterInterceptor {
    @Override
    public void handle(@NonNull Request request) {

        String scheme = request.getUri().getScheme();

        // TextUtils.equals is null-safe, so a URI without a scheme is passed on untouched.
        if (TextUtils.equals(scheme, "zwan.merchant")) {

            // 截取host之后的部分作为路由path
            Uri uri = request.getUri();
            String[] result = uri.toString().split(uri.getHost(), 2);
            // The array has one element only when the host text does not occur in the string. A
            // URI that ends at the host still gives two elements, the second of them empty.
            if (result.length > 1) {
                String path = result[1];
                // The query string stays attached to the new path, so the target route can still
                // read its parameters.
                request.setRedirect(path).getInterceptor().onContinue();
            } else {
                // 再进行下一步
                request.getInterceptor().onContinue();
            }
        } else {
            // 再进行下一步
            request.getInterceptor().onContinue();
        }
    }
}
