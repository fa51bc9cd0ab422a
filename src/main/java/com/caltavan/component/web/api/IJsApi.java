/*
 * Declares one method that returns the implementation's JavaScript name string.
 */
package com.caltavan.component.web.api;

public interface IJsApi {

    String getJsName();
}
