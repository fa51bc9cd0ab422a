/*
 * Delivery-order data grouping order, readiness, driver, customer and shop details plus an item
 * info string. Four predicates classify the order from the flags in orderInfo.orderType. Each
 * reads orderInfo without a null check, so orderInfo must be set, while a null orderType makes
 * each predicate return false. The nested classes resemble those in OrderDetail but differ:
 * countdown is an int here, and the driver has two info lines.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class DeliveryOrder extends ZwMerchantBaseEntity {
    public OrderInfo orderInfo;
    public OrderReadyInfo readyInfo;
    public DriverInfo driverInfo;
    public String itemInfo;
    public CustomerInfo customerInfo;
    /**
     * This is the nested DeliveryOrder.MerchantInfo, not the MerchantInfo in the merchant package.
     */
    public MerchantInfo merchantInfo;

    public boolean isBookingOrder() {
        OrderLabelType orderType = orderInfo.orderType;
        if (orderType == null) {
            return false;
        }

        return orderType.reservation;
    }

    public boolean isPreDeliveryOrder() {
        OrderLabelType orderType = orderInfo.orderType;
        if (orderType == null) {
            return false;
        }

        // Returns the shopDeliveryTypeAsap flag as is; the reservation flag plays no part here.
        return orderType.shopDeliveryTypeAsap;
    }

    /**
     * Pickup without dineIn. For example, pickup=true and dineIn=true gives false here and true in
     * isDineIn, so the two never both hold.
     */
    public boolean isSelfPickUp() {
        OrderLabelType orderType = orderInfo.orderType;
        if (orderType == null) {
            return false;
        }

        return orderType.pickup && !orderType.dineIn;
    }

    public boolean isDineIn() {
        OrderLabelType orderType = orderInfo.orderType;
        if (orderType == null) {
            return false;
        }

        return orderType.pickup && orderType.dineIn;
    }

    public static class MerchantInfo extends ZwMerchantBaseEntity {
        public String shopName;
        public boolean isRelateShopOrder;
    }

    public static class CustomerInfo extends ZwMerchantBaseEntity {
        public String phoneNumber;
        public String name;
        public String extraInfo;
        public boolean isVip;
        public String phoneNumberOfOrder;
    }

    public static class DriverInfo extends ZwMerchantBaseEntity {
        public String driverId;
        public String driverContact;
        public String driverInfoOne;
        public String driverInfoTwo;
    }

    public static class OrderReadyInfo extends ZwMerchantBaseEntity {
        public int countdown;
        public String countdownText;
        public OrderTip countdownTips;
        public ReadyCountdownDesc countdownDesc;
        public boolean overtime;
    }

    public static class OrderInfo extends ZwMerchantBaseEntity {
        public String orderId;
        public String orderSn;
        public String orderRemark;

        public OrderLabelType orderType;

        /**
         * Delivery time is stored as a long, unlike createTime, which stays a string.
         */
        public long deliveryTimeInt;
        public String orderFinishState;
        public boolean isReady;
        public String orderRemarkTranslate;
        public OrderTip userOrderInfoTips;
        public String utensils;
        public String createTime;
        public String orderCancelMsg;
        public int remindTime;

        public boolean hasRemind;


    }
}
