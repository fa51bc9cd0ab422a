/*
 * Pairs a paging key with the response holding a list of delivery orders, so both can be passed
 * around together as a single object.
 */
package com.caltavan.merchant.model.bean;

import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.response.order.DeliveryOrder;

import java.io.Serializable;
import java.util.List;

/**
 * 订单数据
 */
public class DefaultDeliveryOrderListData implements Serializable {

    /**
     * Both references are stored as given, without copying or null checks.
     */
    public DefaultDeliveryOrderListData(String startKey, BaseResponse<List<DeliveryOrder>> listBaseResponse) {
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
    public BaseResponse<List<DeliveryOrder>> listBaseResponse;
}
