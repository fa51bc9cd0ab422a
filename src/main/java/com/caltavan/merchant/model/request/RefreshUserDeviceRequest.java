/*
 * Request body naming the metadata keys to refresh, fixed to Language then PushToken.
 */
package com.caltavan.merchant.model.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 刷新个人设备数据
 * 传递的key是 Language 和 PushToken
 */
public class RefreshUserDeviceRequest implements Serializable {

    public RefreshUserDeviceRequest(){
        List<String> strings = new ArrayList<>();
        strings.add("Language");
        strings.add("PushToken");
        // Each instance gets its own fresh mutable list, so changing one request's keys does not
        // affect another.
        this.metaKey = strings;
    }

    public List<String> metaKey ;
}
