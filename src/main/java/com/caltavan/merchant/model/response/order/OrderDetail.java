/*
 * Full order detail: order info, readiness, driver, customer, available actions, a courier tip,
 * item lines and fee lines. The four type predicates read order.orderType, so order must be
 * non-null; with a null orderType each of them returns false. isSelfPickUp and isDineIn split
 * pickup orders on dineIn, so at most one is true, and both are false when pickup is false.
 */
package com.caltavan.merchant.model.response.order;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

import java.util.List;

public class OrderDetail extends ZwMerchantBaseEntity {

    public OrderInfo order;
    public OrderReadyInfo readyInfo;
    public DriverInfo driverInfo;
    public CustomerInfo customer;
    public OrderOption option;
    public OrderTip courierDeliveryForShopTimesTips;
    public List<OrderFoodItem> itemDetail;
    public List<OrderOptionFee> feeDetail;

    public boolean isBookingOrder() {
        OrderLabelType orderType = order.orderType;
        if (orderType == null) {
            return false;
        }

        return orderType.reservation;
    }

    public boolean isPreDeliveryOrder() {
        OrderLabelType orderType = order.orderType;
        if (orderType == null) {
            return false;
        }

        return orderType.shopDeliveryTypeAsap;
    }

    public boolean isSelfPickUp() {
        OrderLabelType orderType = order.orderType;
        if (orderType == null) {
            return false;
        }

        return orderType.pickup && !orderType.dineIn;
    }

    public boolean isDineIn() {
        OrderLabelType orderType = order.orderType;
        if (orderType == null) {
            return false;
        }

        return orderType.pickup && orderType.dineIn;
    }

    /**
     * Actions offered for the order: the option type, whether bill printing and cancelling are
     * allowed, the cancel button text and message, and the entries listed for cancelling.
     */
    public static class OrderOption extends ZwMerchantBaseEntity {
        public String optionType;
        public boolean supportPrintBill;
        public String cancelOrderButtonText;
        public String cancelOrderMsg;
        public boolean cancelOrderOperate;
        public List<RefundOrderItem> cancelItems;
    }

    public static class CustomerInfo extends ZwMerchantBaseEntity {
        public String phoneNumber;
        public String name;
        public String extraInfo;
        public boolean isVip;
        public String phoneNumberOfOrder;
    }

    /**
     * Holds a single driverInfo string, where the driver in DeliveryOrder carries two info lines.
     */
    public static class DriverInfo extends ZwMerchantBaseEntity {
        public String driverId;
        public String driverContact;
        public String driverInfo;
    }

    /**
     * countdown is a String here, unlike the int in DeliveryOrder.OrderReadyInfo, so callers must
     * treat the two types differently.
     */
    public static class OrderReadyInfo extends ZwMerchantBaseEntity {
        public String countdown;
        public String countdownText;
        public OrderTip countdownTips;
        public ReadyCountdownDesc countdownDesc;
        public boolean overtime;
    }

    public static class OrderInfo extends ZwMerchantBaseEntity {
        public String orderId;
        public String orderSn;

        public OrderLabelType orderType;

        public String orderFinishState;
        public boolean isReady;

        public String orderRemark;
        public String orderRemarkTranslate;

        public OrderTip userOrderInfoTips;

        public String utensils;
        public String createTime;
        public String orderCancelMsg;
        public boolean hasRemind;
    }
}
