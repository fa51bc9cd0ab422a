/*
 * Lists the no-argument JavaScript features a web page can call, such as copy, image picking,
 * scanning, location and opening pages. Through IJsApi, each implementation also supplies a
 * JavaScript name.
 */
package com.caltavan.component.web.api;

public interface IBaseWebFeature extends IJsApi {

    /**
     * 复制文字
     */
    void copy();

    /**
     * 拍照或从手机相册获取图片
     */
    void chooseImage();

    void getNetworkType();

    /**
     * 使用内嵌预览打开文件
     */
    void previewImage();

    void getLocalImageData();

    /**
     * 二维码扫码
     */
    void scanQRCode();

    /**
     * 一维码扫码
     */
    void scanBarcode();

    /**
     * 地图定位
     */
    void getLocation();

    /**
     * 地图定位选择
     */
    void openLocation();

    void getUserInfo();

    /**
     * 通过自定义的id打开页面
     */
    void openAppPage();

    /**
     * 通过链接打开h5页面
     */
    void openWebPage();

    void checkJsApi();

    /**
     * 加载配置的设置
     */
    void initConfig();
}
