/*
 * Fills DRouter's interceptor table with two entries. Each interceptor's meta is stored twice,
 * under its class and under its name string, so a lookup by either key finds the same meta object.
 */
package com.didi.drouter.loader.host;

import com.caltavan.merchant.biz.base.router.MerchantRouterWebInterceptor;
import com.caltavan.merchant.biz.base.router.ZwMerchantRouterPathInterceptor;
import com.didi.drouter.api.Extend;
import com.didi.drouter.router.IRouterInterceptor;
import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;

import java.util.Map;

/**
 * DRouter 的拦截器表（按类与按名字）
 */
public class InterceptorLoader extends MetaLoader {

    @Override
    @SuppressWarnings("unchecked")
    public void load(Map data) {
        interceptor(data, ZwMerchantRouterPathInterceptor.class, "ZwMerchantRouterPathInterceptor", 999);
        interceptor(data, MerchantRouterWebInterceptor.class, "MerchantRouterWebInterceptor", 888);
    }

    private static void interceptor(Map<Object, RouterMeta> data, Class<? extends IRouterInterceptor> cls, String name, int priority) {
        // Each interceptor is created through `RouterLoader`'s no-arg proxy with the given
        // priority. The `SINGLETON` cache setting means one instance is reused across routes.
        RouterMeta meta = RouterMeta.build(RouterMeta.INTERCEPTOR)
                .assembleInterceptor(cls, RouterLoader.proxy(cls), priority, true, Extend.Cache.SINGLETON);
        data.put(cls, meta);
        data.put(name, meta);
    }
}
