/*
 * Lists the setup hooks for an AgentWeb page: URL scheme handling, interceptors, JavaScript
 * registration with or without the whitelist, loading and content views, builder customisation and
 * reloading.
 */
package com.caltavan.component.web.api;

import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;

/**
 * Web加载所需要的转态
 *
 */
public interface IWebInit {

    boolean onUrlScheme(String url);

    void initInterceptor();

    void initJsWithWhiteList();

    void initJs();

    void initLoading(FrameLayout content);

    void showContent(FrameLayout content);

    void initCustomWeb(AgentWeb.CommonBuilder agentBuilder);

    void reLoadUrl(String url);

    boolean useOriginInit();
}
