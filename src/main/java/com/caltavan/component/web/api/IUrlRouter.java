/*
 * Lets the host app route a URL and then report asynchronously whether it handled it.
 */
package com.caltavan.component.web.api;

public interface IUrlRouter {
    void onRouter(String url, IUrlRouterListener routerListener);

    interface IUrlRouterListener {
        /**
         * @param isRoute true : 业务层进行路由, 内部不再进行页面跳转
         */
        void onRouterResult(boolean isRoute);
    }
}
