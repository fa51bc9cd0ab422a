/*
 * Lets a component consume a back press; true means handled.
 */
package com.caltavan.component.web;

public interface ICanBackPress {
    boolean onBackPressed();
}
