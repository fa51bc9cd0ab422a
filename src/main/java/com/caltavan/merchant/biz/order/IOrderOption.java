/*
 * Source-only parameter annotation listing order progress action strings. The Null value marks
 * that no action is taken, and the others move an order from preparation to pickup.
 */
package com.caltavan.merchant.biz.order;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface IOrderOption {
    String Null = "";//标记不做任何处理
    String OrderStartMake = "OrderStartMake";//正在做餐
    String OrderIsReady = "OrderIsReady";//制备完成
    String CustomerPickupOrder = "CustomerPickupOrder";//顾客已取餐
}
