/*
 * Fills DRouter's route table. Each activity path maps to a class-name string, and each handler
 * path maps to a handler class plus a reflective proxy. Both kinds go into the same map, keyed by
 * the path with a fixed prefix, so a repeated path replaces the earlier entry. `InterceptorLoader`
 * and `ServiceLoader` also use the package-private `proxy` helper, so every target created through
 * it needs a public no-arg constructor.
 */
package com.didi.drouter.loader.host;

import android.content.Context;

import com.caltavan.merchant.biz.base.router.feature.SaveImage;
import com.caltavan.merchant.biz.base.router.feature.SaveText;
import com.caltavan.merchant.biz.base.router.feature.ShareImage;
import com.caltavan.merchant.biz.base.router.feature.ShareText;
import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;

import java.util.Map;

/**
 * DRouter 的路由表（DRouter 的 Gradle 插件在此无法运行，这里写出它本会生成的内容）
 */
public class RouterLoader extends MetaLoader {

    @Override
    @SuppressWarnings("unchecked")
    public void load(Map data) {
        // Activity classes are given as name strings and are not referenced at compile time, so
        // any class rename or move must be mirrored here by hand.
        activity(data, "/login", "com.caltavan.merchant.biz.login.LoginActivity");
        activity(data, "/settings/reset_pwd", "com.caltavan.merchant.biz.login.ResetPwdActivity");
        activity(data, "/web/redirect", "com.caltavan.merchant.biz.web.ZwMerchantWebActivity");
        activity(data, "/settings", "com.caltavan.merchant.biz.setting.SettingActivity");
        activity(data, "/settings/bluetooth", "com.caltavan.merchant.biz.setting.bluetooth.ChooseBluetoothActivity");
        activity(data, "/settings/bluetooth/bill", "com.caltavan.merchant.biz.setting.bluetooth.BillActivity");
        activity(data, "/settings/notice", "com.caltavan.merchant.biz.setting.notice.ManageNoticeActivity");
        activity(data, "/settings/language", "com.caltavan.merchant.biz.setting.language.LanguageActivity");
        activity(data, "/order/detail", "com.caltavan.merchant.biz.order.OrderDetailActivity");
        activity(data, "/order/search", "com.caltavan.merchant.biz.order.SearchOrderActivity");
        activity(data, "/order/cancel", "com.caltavan.merchant.biz.main.CancelOrderActivity");
        activity(data, "/merchant/center", "com.caltavan.merchant.biz.center.MerchantCenterActivity");
        // Handlers are given as class references and are instantiated through `proxy` when the
        // route needs them.
        handler(data, "/save/image", SaveImage.class);
        handler(data, "/save/text", SaveText.class);
        handler(data, "/share/image", ShareImage.class);
        handler(data, "/share/text", ShareText.class);
    }

    private static void activity(Map<String, Object> data, String path, String className) {
        data.put("@@$$" + path, RouterMeta.build(RouterMeta.ACTIVITY)
                .assembleRouter("", "", path, className, null, null, null, 0, 0, false));
    }

    private static void handler(Map<String, Object> data, String path, Class<? extends IRouterHandler> cls) {
        data.put("@@$$" + path, RouterMeta.build(RouterMeta.HANDLER)
                .assembleRouter("", "", path, cls, proxy(cls), null, null, 0, 0, false));
    }

    /**
     * 以无参构造方法创建路由目标
     */
    static IRouterProxy proxy(Class<?> cls) {
        return new IRouterProxy() {
            @Override
            public Object newInstance(Context context) {
                try {
                    // `Class.newInstance` needs an accessible no-arg constructor; a reflective
                    // failure is rethrown as `IllegalStateException`. The context argument is
                    // ignored.
                    return cls.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Object callMethod(Object instance, String methodName, Object[] args) {
                // Method calls through this proxy are not supported and always return null.
                return null;
            }
        };
    }
}
