/*
 * Collects a page URL's query parameters into a map and answers layout questions from them. These
 * cover whether the page is external or original web, which menu items and bars to show, the nav
 * icon and the status bar style. Each flag is read by exact string comparison against its
 * parameter value.
 */
package com.caltavan.component.web.model;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlParam implements Serializable {
    public Map<String, String> param;

    public UrlParam() {
        this.param = new HashMap<>();
    }

    public void setParam(@NonNull String url) {
        setParam(Uri.parse(url));
    }

    public void setParam(@NonNull Uri url) {
        // getQueryParameter yields the decoded first value for a repeated name. Later calls add to
        // the map and overwrite any matching names.
        url.getQueryParameterNames().stream()
                .forEach(name -> param.put(name, url.getQueryParameter(name)));
    }

    /**
     * 是否为纯h5页面(组件商城等外链)
     */
    public boolean isExternal() {
        String external = param.get("external");
        return TextUtils.equals("1", external);
    }

    @Deprecated
    private boolean hasBrowser() {
        String browser = param.get("browser");
        return TextUtils.equals("1", browser);
    }

    public boolean isOriginWeb() {
        String customized = param.get("customized");
        return TextUtils.equals("0", customized);
    }


    /**
     * 是否存在分享菜单
     */
    public boolean hasShare() {
        return param.containsKey("menuItems");
    }

    /**
     * 返回关闭按钮，返回键
     */
    public boolean isCloseIcon() {
        if (param.containsKey("navIcon")) {
            String navIcon = param.get("navIcon");
            // Returns false only when navIcon is exactly close; an absent key or any other value
            // gives true.
            return !TextUtils.equals("close", navIcon);
        }
        return true;
    }

    /**
     * 页面动作菜单
     */
    public @Nullable
    List<String> getMenuItems() {
        if (param.containsKey("menuItems")) {
            String menuItems = param.get("menuItems");
            if (!TextUtils.isEmpty(menuItems)) {
                // The pipe is escaped because split takes a regex. menuItems=wechat|moment gives
                // [wechat, moment], an empty value gives an empty list, and a missing key gives
                // null.
                return new ArrayList<>(Arrays.asList(menuItems.split("\\|")));
            } else {
                return new ArrayList<>();
            }
        }
        return null;
    }

    /**
     * 判断页面头部控制
     */
    public boolean hasNavBar() {
        if (param.containsKey("headless")) {
            String headless = param.get("headless");
            // headless=0 keeps the nav bar and 1 or 2 remove it. hasMenuBar returns false only for
            // 2, so headless=1 hides the nav bar but keeps the menu bar.
            return TextUtils.equals("0", headless);
        }
        return true;
    }

    /**
     * 判断页面尾部控制
     */
    public boolean hasMenuBar() {
        if (param.containsKey("headless")) {
            String headless = param.get("headless");
            return !TextUtils.equals("2", headless);
        }
        return true;
    }

    /**
     * 状态栏样式
     */
    public @Nullable boolean statusBarStyleLight() {
        String style = param.get("statusBarStyle");
        return TextUtils.equals(style, "light");
    }

}
