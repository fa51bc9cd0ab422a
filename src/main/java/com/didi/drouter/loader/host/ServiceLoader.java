/*
 * Registers `ZwMerchantRouterResult` as DRouter's implementation of `IRouterResult`. The entry is
 * keyed by the interface class, and the instance is created through `RouterLoader`'s no-arg proxy.
 */
package com.didi.drouter.loader.host;

import com.caltavan.merchant.biz.base.router.ZwMerchantRouterResult;
import com.didi.drouter.router.IRouterResult;
import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;

import java.util.Map;

/**
 * DRouter 的服务表
 */
public class ServiceLoader extends MetaLoader {

    @Override
    @SuppressWarnings("unchecked")
    public void load(Map data) {
        put(IRouterResult.class, RouterMeta.build(RouterMeta.SERVICE)
                .assembleService(ZwMerchantRouterResult.class, RouterLoader.proxy(ZwMerchantRouterResult.class), "", null, 0, 0), data);
    }
}
