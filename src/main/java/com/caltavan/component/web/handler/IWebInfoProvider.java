/*
 * Supplies the current page's URL and title to the handlers that check or display the page.
 */
package com.caltavan.component.web.handler;

/**
 * 表示webView提供的信息
 */
public interface IWebInfoProvider {

    String getPageUrl();

    CharSequence getPageTitle();
}
