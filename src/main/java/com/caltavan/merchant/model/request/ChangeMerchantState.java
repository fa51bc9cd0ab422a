/*
 * Request body carrying the single business state value to switch the store to.
 */
package com.caltavan.merchant.model.request;

import java.io.Serializable;

/**
 * 切换商店状态 请求体
 */
public class ChangeMerchantState implements Serializable {
    public ChangeMerchantState(String businessState) {
        this.businessState = businessState;
    }

    /**
     * 商家状态值
     */
    public String businessState;
}
