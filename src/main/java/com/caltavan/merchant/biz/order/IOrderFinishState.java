/*
 * Source-only parameter annotation listing the strings for how an order ends: completed,
 * cancelled, or cancelled with a refund.
 */
package com.caltavan.merchant.biz.order;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface IOrderFinishState {
    String Complete = "Complete";//已完成
    String Cancel = "Cancel";//已取消
    String Refund = "Refund";//取消并退款
}
