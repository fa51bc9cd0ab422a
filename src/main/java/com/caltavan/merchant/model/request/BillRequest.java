/*
 * Bill parameters whose print mode is decided by whether printType has text; billWidth, orderId
 * and isAutoAccept are plain fields the caller fills.
 */
package com.caltavan.merchant.model.request;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 账单信息
 */
public class BillRequest implements Serializable {

    /**
     * 打印类型
     */
    public String printType;

    /**
     * 不同账单类型需要有不同地宽度
     */
    public int billWidth;

    /**
     * Leaves printType null and billWidth 0, so needPrint returns false until a print type is
     * assigned.
     */
    public BillRequest() {
    }

    /**
     * 是否走打印模式
     */
    public boolean needPrint() {
        // Null or "" means no printing; for example new BillRequest("x", 58).needPrint() is true.
        return !TextUtils.isEmpty(printType);
    }

    public BillRequest(String printType, int billWidth) {
        this.printType = printType;
        this.billWidth = billWidth;
    }

    /**
     * 订单ID
     */
    public String orderId;

    /**
     * 是否开启自动接单
     */
    public boolean isAutoAccept;
}
