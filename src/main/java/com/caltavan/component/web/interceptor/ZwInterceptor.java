/*
 * Empty class with no fields or methods.
 */
package com.caltavan.component.web.interceptor;

public class ZwInterceptor {
}
