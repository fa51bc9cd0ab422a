/*
 * Pairs a paging key with the response holding a list of new order details, so both can be passed
 * around together as a single object.
 */
package com.caltavan.merchant.model.bean;

import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.response.order.NewOrderDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 新订单数据
 */
public class NewOrderListData implements Serializable {
  /**
   * Both references are stored as given, without copying or null checks.
   */
  public NewOrderListData(String startKey, BaseResponse<List<NewOrderDetail>> listBaseResponse) {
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
  public BaseResponse<List<NewOrderDetail>> listBaseResponse;
}
