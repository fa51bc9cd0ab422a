/*
 * Page menu actions, each tied to a string key; REFRESH maps to reload and COPY to copyUrl.
 */
package com.caltavan.component.web.menu;

public enum ShareMenu {
    WECHAT("wechat"),
    MOMENT("moment"),
    FACEBOOK("facebook"),
    BROWSER("browser"),
    MORE("more"),
    REFRESH("reload"),
    COPY("copyUrl");

    private String key;

    ShareMenu(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
