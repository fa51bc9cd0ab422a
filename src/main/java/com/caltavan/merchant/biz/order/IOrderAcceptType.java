/*
 * Source-only parameter annotation whose string constants name how an order is accepted: started
 * immediately or scheduled.
 */
package com.caltavan.merchant.biz.order;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface IOrderAcceptType {
    String ASAP = "ASAP";//立即开始
    String Scheduled = "Scheduled";//预定
}
