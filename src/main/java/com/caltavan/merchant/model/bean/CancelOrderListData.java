/*
 * Pairs a paging key with the response holding a list of cancelled orders, so both can be passed
 * around together as a single object.
 */
package com.caltavan.merchant.model.bean;

import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.response.order.CancelOrder;

import java.io.Serializable;
import java.util.List;

/**
 * 已取消的订单数据
 */
public class CancelOrderListData implements Serializable {
    /**
     * Both references are stored as given, without copying or null checks. startKey and the page
     * response travel together as one value.
     */
    public CancelOrderListData(String startKey, BaseResponse<List<CancelOrder>> listBaseResponse) {
        this.startKey = startKey;
        this.listBaseResponse = listBaseResponse;
    }
    /**
     * 关键字段
     */
    public String startKey;

    /**
     * 对象
     */
    public BaseResponse<List<CancelOrder>> listBaseResponse;
}
