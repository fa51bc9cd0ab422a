package com.caltavan.merchant.model.base;

import java.io.Serializable;

/**
 * 数据实体基类
 */
public class ZwMerchantBaseEntity implements Serializable {
    /**
     * 无参构造函数
     */
    public ZwMerchantBaseEntity() {
    }
}
