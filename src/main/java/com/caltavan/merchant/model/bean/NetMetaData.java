/*
 * Client metadata with fixed app identity strings and device fields read once when the object is
 * built. The default time zone ID, Build.MODEL and Build.VERSION.RELEASE are captured at
 * construction, so a later time zone change is not reflected in an existing instance. Language,
 * city, country, IP and push token start null until callers assign them.
 */
package com.caltavan.merchant.model.bean;

import android.os.Build;

import java.io.Serializable;
import java.util.TimeZone;

public class NetMetaData implements Serializable {

    /**
     * 应用类型
     */
    public String appType = "App";

    /**
     * 应用名称
     */
    public String appName = "Merchant";

    /**
     * 客户端类型，Android。
     */
    public String deviceType = "Android";

    /**
     * 时区
     */
    public String timeZone = TimeZone.getDefault().getID();

    /**
     * 唯一设备ID
     */
    public String deviceId = "android_id";

    /**
     * 设备型号
     */
    public String deviceModel = Build.MODEL;

    /**
     * 系统版本
     */
    public String deviceOsVersion = Build.VERSION.RELEASE;

    /**
     * 软件版本
     */
    // TODO: 需获取软件版本
    public String appVersion = "7.2.0";

    /**
     * 软件市场
     */
    public String appMarket = "GP";

    /**
     * 语言
     */
    public String language;

    /**
     * 城市
     */
    public String city;

    /**
     * 国家
     */
    public String country;

    /**
     * IP地址
     */
    public String ip;

    /**
     * 推送Token
     */
    public String pushToken;
}
