/*
 * Source-only parameter annotation holding the adjustment type strings; only the cancel value is
 * defined.
 */
package com.caltavan.merchant.biz.order;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface IOrderAdjustmentType {
    String Cancel = "Cancel";//cancel
}
