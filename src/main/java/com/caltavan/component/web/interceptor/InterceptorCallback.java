/*
 * Single-method hook through which interceptors hand a matched URL back to their owner.
 */
package com.caltavan.component.web.interceptor;

public interface InterceptorCallback {
    void onCallback(String url);
}
