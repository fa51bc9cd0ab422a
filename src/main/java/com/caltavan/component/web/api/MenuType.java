/*
 * Empty interface with no members; it declares no constants or methods.
 */
package com.caltavan.component.web.api;

public interface MenuType {
}
