/*
 * Log payload whose businessType is preset to the auto-accept printer log code, so callers supply
 * only the value and remark.
 */
package com.caltavan.merchant.model.request;

import java.io.Serializable;

/**
 * 自动接单埋点日志 请求数据
 */
public class AutoAcceptOrderLogRequest  implements Serializable {
    /**
     * 业务编码
     */
    public String businessType = "merchants.printer.client.log.auto.accept.order";

    /**
     * 业务内容
     */
    public String businessValue;

    /**
     * 备注
     */
    public String remark;

    public AutoAcceptOrderLogRequest(String businessValue, String remark) {
        this.businessValue = businessValue;
        this.remark = remark;
    }
}
