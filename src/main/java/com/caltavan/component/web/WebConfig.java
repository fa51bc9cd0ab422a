/*
 * Holds process-wide settings for the web component in one lazily created singleton. Hosts fill it
 * through chained setters that return the same instance, and other code reads it through
 * getInstance. It stores the bridge handler lists, the URL whitelist, and the host providers for
 * routing, features and permissions. It also keeps display options and the intent actions used to
 * open pages and the scanner. Some getters derive their values: getJsBrand appends a dot,
 * getBizVersion falls back to a default, and getUserInfo prefers the feature provider's token over
 * the stored user info.
 */
package com.caltavan.component.web;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltavan.component.web.api.IApplyPermissionProvider;
import com.caltavan.component.web.api.IFeatureProvider;
import com.caltavan.component.web.api.IUrlRouter;
import com.caltavan.component.web.handler.JsGetAuthInfo;
import com.caltavan.component.web.handler.NamedBridgeHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class WebConfig implements Serializable {

    /**
     * The holder class is initialised only when getInstance first touches it, and the JVM's class
     * initialisation builds the instance exactly once.
     */
    private final static class InstanceHolder implements Serializable {
        private static final WebConfig instance = new WebConfig();
    }

    public static WebConfig getInstance() {
        return InstanceHolder.instance;
    }

    private String bizVersion;
    private IUrlRouter urlRouter;
    private IFeatureProvider featureProvider;
    private IApplyPermissionProvider applyPermissionProvider;
    /**
     * Handlers keep insertion order; duplicates are not filtered.
     */
    private final List<NamedBridgeHandler> mGlobalHandlers = new ArrayList<>(4);
    private final List<NamedBridgeHandler> mCustomHandlers = new ArrayList<>(4);
    //设置白名单
    private boolean useWhiteList;
    /**
     * Consulted only while useWhiteList is true; see inWhiteList.
     */
    private final List<String> mWhiteList = new ArrayList<>();
    // 开发环境
    public static final String DebugHost = "192.168";
    //注册的appId
    private String wxAppId;
    //国际化
    private String language = "zh-Hans";
    //暗黑模式
    private boolean isDarkTheme;
    //设置js注册名
    private String jsBrand = "zw";
    private String appScheme;
    private boolean hasFacebookShare;
    /**
     * 自定义开启页面的action
     */
    private String openPageAction = "com.caltavan.component.web2.OPEN_PAGE";
    private String openScanAction = "com.caltavan.component.ACTION_SCAN";
    private JsGetAuthInfo.Response userInfo;
    /**
     * Set through setJsConfig, which, unlike the other setters, returns nothing and cannot be
     * chained.
     */
    private boolean isJsConfig;

    private WebConfig() {
    }

    /**
     * Each setter returns this, so a host can configure everything in one chain off getInstance().
     */
    public WebConfig setBizVersion(String bizVersion) {
        this.bizVersion = bizVersion;
        return this;
    }

    public WebConfig setUrlRouter(IUrlRouter urlRouter) {
        this.urlRouter = urlRouter;
        return this;
    }

    public IUrlRouter getUrlRouter() {
        return urlRouter;
    }

    public WebConfig setFeatureProvider(IFeatureProvider featureProvider) {
        this.featureProvider = featureProvider;
        return this;
    }

    public WebConfig setApplyPermissionProvider(IApplyPermissionProvider applyPermissionProvider) {
        this.applyPermissionProvider = applyPermissionProvider;
        return this;
    }

    /**
     * 添加全局handler
     */
    @NonNull
    public WebConfig addGlobalHandler(@NonNull NamedBridgeHandler handler) {
        mGlobalHandlers.add(handler);
        return this;
    }

    /**
     * 添加自定义handler
     */
    @NonNull
    public WebConfig addCustomHandler(@NonNull NamedBridgeHandler handler) {
        mCustomHandlers.add(handler);
        return this;
    }

    /**
     * 设置白名单
     */
    public WebConfig setUseWhiteList(boolean useWhiteList) {
        // Toggles matching without changing the stored entries.
        this.useWhiteList = useWhiteList;
        return this;
    }

    /**
     * 设置白名单
     */
    public WebConfig setWhiteList(List<String> list) {
        // Replaces all existing entries and switches matching on; an empty list therefore rejects
        // every link.
        this.mWhiteList.clear();
        this.mWhiteList.addAll(list);
        this.useWhiteList = true;
        return this;
    }

    /**
     * 设置白名单
     */
    public WebConfig addWhiteList(String link) {
        // Appends one entry and switches matching on, leaving earlier entries in place.
        this.mWhiteList.add(link);
        this.useWhiteList = true;
        return this;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    /**
     * 注册微信 APPID
     */
    public WebConfig setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public WebConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    /**
     * 自定义js注册名字
     *
     * @param jsBrand 名字默认为zw
     *                注意: 该参数届时js会为zw.xxx
     */
    @NonNull
    public WebConfig setJsBrand(@NonNull String jsBrand) {
        this.jsBrand = jsBrand;
        return this;
    }

    @NonNull
    public String getJsBrand() {
        // Example: the default "zw" yields "zw.", so callers concatenate it directly with an API
        // name; setJsBrand therefore takes the name without a dot.
        return jsBrand + ".";
    }

    public String getAppScheme() {
        return appScheme;
    }

    public WebConfig setAppScheme(String appScheme) {
        this.appScheme = appScheme;
        return this;
    }

    public WebConfig setFacebookShare(boolean facebookShare) {
        hasFacebookShare = facebookShare;
        return this;
    }

    public boolean hasFacebookShare() {
        return hasFacebookShare;
    }

    /**
     * Returns the live list, so changes made by a caller alter the configuration itself.
     */
    public List<NamedBridgeHandler> getCustomHandlers() {
        return mCustomHandlers;
    }

    public List<NamedBridgeHandler> getGlobalHandlers() {
        return mGlobalHandlers;
    }

    public IFeatureProvider getFeatureProvider() {
        return featureProvider;
    }

    public IApplyPermissionProvider getApplyPermissionProvider() {
        return applyPermissionProvider;
    }

    public List<String> getWhiteList() {
        return mWhiteList;
    }

    /**
     * 检测是否在白名单中
     */
    public boolean inWhiteList(String link) {
        if (TextUtils.isEmpty(link)) {
            // Null or empty links are rejected, even when the whitelist is off.
            return false;
        }
        if (useWhiteList) {
            // Plain string match: the entry "host" accepts "host" and "a.host" but not "ahost",
            // because the suffix must follow a dot.
            return mWhiteList.stream().anyMatch(entry -> link.equals(entry) || link.endsWith("." + entry));
        }
        // With the whitelist off, every non-empty link passes.
        return true;
    }

    public String getBizVersion() {
        if (TextUtils.isEmpty(bizVersion)) {
            // Used when no version was set or it was set to an empty string.
            return "2.0.1";
        }
        return bizVersion;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isDarkTheme() {
        return isDarkTheme;
    }

    public WebConfig setDarkTheme(boolean darkTheme) {
        isDarkTheme = darkTheme;
        return this;
    }

    @NonNull
    public String getOpenPageAction() {
        return openPageAction;
    }

    @NonNull
    public WebConfig setOpenPageAction(@NonNull String openPageAction) {
        this.openPageAction = openPageAction;
        return this;
    }

    @NonNull
    public String getOpenScanAction() {
        return openScanAction;
    }

    @NonNull
    public WebConfig setOpenScanAction(@NonNull String openScanAction) {
        this.openScanAction = openScanAction;
        return this;
    }

    /**
     * 设置用户信息
     */
    @NonNull
    public WebConfig setUserInfo(@Nullable JsGetAuthInfo.Response userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    @NonNull
    public JsGetAuthInfo.Response getUserInfo() {
        // 有 featureProvider 时取当前登录态的 token，登录时设置的值可能已刷新或已退出
        return getFeatureProvider() != null ? getFeatureProvider().getToken() : userInfo;
    }

    public boolean isJsConfig() {
        return isJsConfig;
    }

    public void setJsConfig(boolean jsConfig) {
        isJsConfig = jsConfig;
    }
}
